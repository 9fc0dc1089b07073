/*
 * Holds one bean under two sets of names over the same fields. The calendar-list names are name,
 * displayName, url, note, accountName, accountType, colorIndex, timestamp and sortOrder. The
 * instance-entry names map onto them: content is name, time is displayName, icon is url, className
 * is note, rightIcon is accountName, rightContent is accountType, type is colorIndex, referenceId
 * is timestamp and displayType is sortOrder. Writing through either name changes the value read
 * through the other. summary has no alias.
 */
package com.sollerix.android.calendar365.calendar;

public class CalendarInfo {
    long id;
    String name;
    String displayName;
    String summary;
    String url;
    String note;
    String accountName;
    String accountType;
    int colorIndex;
    long timestamp;
    int sortOrder;

    public long getId() {
        return id;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUrl() {
        return url;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getNote() {
        return note;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountName() {
        return accountName;
    }

    // InstanceManager writes and reads the instance table through these names; the views read the
    // same fields through the ones above.

    public String getContent() {
        return name;
    }

    public void setContent(String content) {
        this.name = content;
    }

    /** Bit 2 marks a finished entry, drawn struck through. */
    public int getDisplayType() {
        return sortOrder;
    }

    public void setDisplayType(int displayType) {
        this.sortOrder = displayType;
    }

    /** 0 schedule, 1 note, 2 friend, 3 tool. */
    public int getType() {
        return colorIndex;
    }

    public void setType(int type) {
        this.colorIndex = type;
    }

    /**
     * Kept in timestamp, so getTimestamp returns the same id.
     */
    public long getReferenceId() {
        return timestamp;
    }

    public void setReferenceId(long referenceId) {
        this.timestamp = referenceId;
    }

    public String getIcon() {
        return url;
    }

    public void setIcon(String icon) {
        this.url = icon;
    }

    public String getClassName() {
        return note;
    }

    public void setClassName(String className) {
        this.note = className;
    }

    public String getRightContent() {
        return accountType;
    }

    public void setRightContent(String rightContent) {
        this.accountType = rightContent;
    }

    public String getRightIcon() {
        return accountName;
    }

    public void setRightIcon(String rightIcon) {
        this.accountName = rightIcon;
    }

    /**
     * The time is held as text in displayName, not as a number.
     */
    public String getTime() {
        return displayName;
    }

    public void setTime(String time) {
        this.displayName = time;
    }
}
