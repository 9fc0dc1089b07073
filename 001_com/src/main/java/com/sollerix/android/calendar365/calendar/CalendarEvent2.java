package com.sollerix.android.calendar365.calendar;

import java.util.Date;

/**
 * A stored schedule: one row of the schedule table, with the repeat rule of CalendarEvent. Several
 * callers read the same fields under other names; those getters are listed after the plain pairs.
 */
public class CalendarEvent2 extends CalendarEvent {
    long id;
    long calendarId;
    String calendarUuid;
    /** "S" for a solar (Gregorian) schedule, "L" for a lunar one. */
    String calendarType = "S";
    String title;
    String description;
    String location;
    String url;
    String uuid;
    long ownerId;
    int accessType;
    Date created;
    Date modified;
    String syncState;
    boolean allDay;
    boolean checkCompleted;
    boolean statusBusy;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getCalendarUuid() {
        return calendarUuid;
    }

    public void setCalendarUuid(String calendarUuid) {
        this.calendarUuid = calendarUuid;
    }

    public String getCalendarType() {
        return calendarType;
    }

    public void setCalendarType(String calendarType) {
        this.calendarType = calendarType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public String getSyncState() {
        return syncState;
    }

    public void setSyncState(String syncState) {
        this.syncState = syncState;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public boolean isCheckCompleted() {
        return checkCompleted;
    }

    public void setCheckCompleted(boolean checkCompleted) {
        this.checkCompleted = checkCompleted;
    }

    public boolean isStatusBusy() {
        return statusBusy;
    }

    public void setStatusBusy(boolean statusBusy) {
        this.statusBusy = statusBusy;
    }

    // The same fields under the names other callers use.

    public String getRepeatWeekno() {
        return repeatWeekNo;
    }

    public void setRepeatWeekno(String repeatWeekno) {
        this.repeatWeekNo = repeatWeekno;
    }

    public String getRepeatYearday() {
        return repeatYearDay;
    }

    public void setRepeatYearday(String repeatYearday) {
        this.repeatYearDay = repeatYearday;
    }

    public Date getLastModified() {
        return modified;
    }

    /** The repeat type, whose lunar values are 29 (month) and 354 (year). */
    public int getLunarLength() {
        return repeatType;
    }

    public int getRepeatMode() {
        return repeatType;
    }

    /** The duration: a one-off schedule that spans time is described like a repeating one. */
    public int getRepeatFlag() {
        return duration;
    }

    public int getAlarmType() {
        return duration;
    }

    public String getRepeatCode() {
        return calendarType;
    }

    public String getEventType() {
        return calendarType;
    }

    public Date getEndDate() {
        return repeatStopTime;
    }

    public long getUserId() {
        return ownerId;
    }

    /** The id the share request loads the schedule by. */
    public long getShareData() {
        return id;
    }

    public String getContent() {
        return title;
    }

    public String getState() {
        return syncState;
    }

    /** Clearing it makes the next save stamp a new creation time. */
    public void setSyncTime(Date syncTime) {
        this.created = syncTime;
    }

    public String getWeekdays() {
        return repeatDay;
    }

    public String getDay() {
        return repeatMonthday;
    }

    public String getMonth() {
        return repeatMonth;
    }

    public boolean isIntervalFlag() {
        return repeatFinished;
    }

    public long getRepeatValue() {
        return duration;
    }
}
