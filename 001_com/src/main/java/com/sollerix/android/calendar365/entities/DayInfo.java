/*
 * Holder for one day row: its date parts, the time it stands for, display strings, and the events
 * found for it. DayInfoLoader stores the month starting at 1, unlike CalendarSelection.
 */
package com.sollerix.android.calendar365.entities;

import java.util.ArrayList;
import java.util.List;

public class DayInfo {
    private int year;
    private int month;
    private int day;
    private long timeMillis;
    private String description;
    private String lunarDate;
    private String weekday;
    private String relativeLabel;
    /**
     * Untyped list. getEvents returns this live list, so a caller that changes it changes this
     * day.
     */
    private List events = new ArrayList();
    /**
     * Package-private, so classes in this package can set it directly as well as through setIndex.
     */
    int index;

    public List getEvents() {
        return events;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setRelativeLabel(String label) {
        this.relativeLabel = label;
    }

    /**
     * Appends to the existing events and never clears them, so a second call with the same list
     * adds everything twice.
     */
    public void addEvents(List lst) {
        events.addAll(lst);
    }

    public String getWeekday() {
        return weekday;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public int getYear() {
        return year;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getRelativeLabel() {
        return relativeLabel;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getDescription() {
        return description;
    }

    public int getIndex() {
        return index;
    }

}
