/*
 * Holds one public calendar entry as parsed from a JSON object, plus a local subscribed flag that
 * the JSON does not set. Entries are ordered by seq through compareTo, which Collections.sort uses
 * when the adapter sorts its list.
 */
package com.sollerix.android.calendar365;

import org.json.JSONObject;

public class PublicCalendar implements Comparable {
    long id;
    String title;
    int subCount;
    String color;
    String description;
    boolean subscribed;
    String uuid;
    int seq;

    public int getSubCount() {
        return subCount;
    }

    public int getSeq() {
        return seq;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSubscribed(boolean s) {
        subscribed = s;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public String getColor() {
        return color;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    /**
     * A missing or mistyped key makes a getter throw, so the whole entry is returned as null
     * instead of half filled.
     */
    public static PublicCalendar fromJson(final JSONObject obj) {
        final PublicCalendar result = new PublicCalendar();
        try {
            result.setId(obj.getLong("id"));
            result.setTitle(obj.getString("title"));
            result.setDescription(obj.getString("description"));
            result.setColor(obj.getString("color"));
            result.setSubCount(obj.getInt("sub_count"));
            result.setUuid(obj.getString("uuid"));
            result.setSeq(obj.getInt("seq"));
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * Ascending by seq: seq 3 against seq 5 gives -2, so 3 sorts first.
     */
    public int compareSeq(PublicCalendar other) {
        return this.getSeq() - other.getSeq();
    }

    public long getId() {
        return id;
    }

    @Override
    public int compareTo(Object o) {
        // The cast means a sorted list must hold only PublicCalendar objects; anything else throws
        // ClassCastException.
        return compareSeq((PublicCalendar) o);
    }
}
