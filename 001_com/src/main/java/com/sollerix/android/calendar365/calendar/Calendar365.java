/*
 * Holds one calendar row and is passed between components as a Parcelable. The fields carry
 * event-style names, and the alias accessors further down reuse them for the calendar table's
 * columns, so setting a value through one name changes the other. The account constructor fills a
 * default calendar from AccountInfo and at once inserts it through ScheduleDao, keeping the
 * returned id. CREATOR reads the fields back in exactly the order writeToParcel writes them.
 */
package com.sollerix.android.calendar365.calendar;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.sollerix.android.calendar365.entities.AccountInfo;

import java.util.Calendar;
import java.util.Date;

public class Calendar365 implements Parcelable {
    long id;
    String title;
    int priority;
    Date startTime;
    Date endTime;
    String timezone;
    boolean allDay;
    boolean reminder;
    String description;
    String location;
    boolean synced;
    String externalId;
    long syncTime;
    boolean deleted;
    String owner;
    int status;
    String accountName;
    String accountType;
    boolean visible;

    /**
     * These KIND values are plain static ints, not final; the account constructor stores KIND_TASK
     * in status.
     */
    public static int KIND_NORMAL = 0;
    public static int KIND_REPEAT = 1;
    public static int KIND_ALL_DAY = 2;
    public static int KIND_TASK = 3;

    /**
     * Access types of a calendar row, kept in status: at least ACCESS_WRITE is editable.
     */
    public static final int ACCESS_WRITE = 2;
    public static final int ACCESS_OWNER = 3;

    public Calendar365() {

    }

    /**
     * Parcelable needs this static field by name. CalendarCreator must read the fields in the
     * order writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new CalendarCreator();

    /**
     * This constructor writes to the database as a side effect; building one inserts a new
     * calendar row.
     */
    public Calendar365(AccountInfo accountInfo, Context context , String accountType) {
        this.setAccountName(accountInfo.getUuid());
        this.setTitle(accountInfo.getPrimaryCalendar());
        // The user id lands in syncTime, which getOwnerId reads.
        this.setSyncTime(accountInfo.getUserId());
        // allDay is the primary flag, and display is visible, so the new calendar is both primary
        // and shown.
        this.setAllDay(true);
        this.setVisible(true);
        this.setAccountType(accountType);
        // Created and modified are both set to now, from two separate getInstance calls, so they
        // may differ by a few milliseconds.
        this.setStartTime(Calendar.getInstance().getTime());
        // KIND_TASK is 3, the same number as ACCESS_OWNER, and status is the access type. Since 3
        // is at least ACCESS_WRITE (2), the new calendar counts as editable.
        this.setStatus(KIND_TASK);
        this.setEndTime(Calendar.getInstance().getTime());//设置时间
        this.setTimezone(Calendar.getInstance().getTimeZone().getID());//设置时区
        ScheduleDao scheduleDao = new ScheduleDao(context);
        // The insert runs after every other field is set, so the stored row holds them all; the id
        // it returns becomes this object's id.
        this.setId(scheduleDao.insertCalendar(this));
    }
    public long getId() {
        return id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setAllDay(boolean allDay) {
        this.allDay = allDay;
    }

    public String getTitle() {
        return title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setReminder(boolean reminder) {
        this.reminder = reminder;
    }

    public Date getStartTime() {
        // A null start time is replaced by now and kept, so getCreated never returns null.
        if(startTime == null) {
            startTime = new Date();
        }
        return startTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public Date getEndTime() {
        if(endTime == null) {
            endTime = new Date();
        }
        return endTime;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getLocation() {
        return location;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
    public boolean isAllDay() {
        return allDay;
    }

    public boolean isReminder() {
        return reminder;
    }

    public boolean isSynced() {
        return synced;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getOwner() {
        return owner;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public int getPriority() {
        return priority;
    }

    public String getExternalId() {
        return externalId;
    }

    public int getStatus() {
        return status;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountType() {
        return accountType;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * The write order here must match CalendarCreator.readCalendar field by field. Booleans go out
     * as 1 or 0. startTime and endTime are read directly rather than through their defaulting
     * getters, so both must be non-null before parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(externalId);
        dest.writeLong(startTime.getTime());
        dest.writeLong(endTime.getTime());
        dest.writeLong(syncTime);

        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(location);
        dest.writeString(timezone);
        dest.writeInt(allDay ? 1 : 0);
        dest.writeInt(reminder ? 1 : 0);
        dest.writeInt(synced ? 1 : 0);
        dest.writeInt(deleted ? 1 : 0);
        dest.writeString(owner);
        dest.writeInt(priority);
        dest.writeInt(status);
        dest.writeString(accountName);
        dest.writeString(accountType);
        dest.writeInt(visible ? 1 : 0);
    }

    // The calendar table's names for the same fields (ScheduleDao and the sync code use them):
    // uuid is accountName, color is accountType, owner id is syncTime, sync state is externalId,
    // access type is status, calendar type is priority, data domain is owner, created and
    // modified are startTime and endTime, display is visible, primary is allDay, public is
    // reminder, pubStatusOnly is synced, searchable is deleted.

    public String getUuid() {
        return accountName;
    }

    public void setUuid(String uuid) {
        this.accountName = uuid;
    }

    public String getColor() {
        return accountType;
    }

    public void setColor(String color) {
        this.accountType = color;
    }

    public long getOwnerId() {
        return syncTime;
    }

    public void setOwnerId(long ownerId) {
        this.syncTime = ownerId;
    }

    public String getSyncState() {
        return externalId;
    }

    public void setSyncState(String syncState) {
        this.externalId = syncState;
    }

    public int getAccessType() {
        return status;
    }

    public void setAccessType(int accessType) {
        this.status = accessType;
    }

    public int getCalendarType() {
        return priority;
    }

    public void setCalendarType(int calendarType) {
        this.priority = calendarType;
    }

    public String getDataDomain() {
        return owner;
    }

    public void setDataDomain(String dataDomain) {
        this.owner = dataDomain;
    }

    /**
     * Goes through getStartTime, so an unset created date becomes now and stays now.
     */
    public Date getCreated() {
        return getStartTime();
    }

    public void setCreated(Date created) {
        this.startTime = created;
    }

    public Date getModified() {
        return getEndTime();
    }

    public void setModified(Date modified) {
        this.endTime = modified;
    }

    public boolean isDisplay() {
        return visible;
    }

    public void setDisplay(boolean display) {
        this.visible = display;
    }

    public boolean isPrimary() {
        return allDay;
    }

    public void setPrimary(boolean primary) {
        this.allDay = primary;
    }

    public boolean isPublic() {
        return reminder;
    }

    public void setPublic(boolean isPublic) {
        this.reminder = isPublic;
    }

    public boolean isPubStatusOnly() {
        return synced;
    }

    public void setPubStatusOnly(boolean pubStatusOnly) {
        this.synced = pubStatusOnly;
    }

    public boolean isSearchable() {
        return deleted;
    }

    public void setSearchable(boolean searchable) {
        this.deleted = searchable;
    }

    /** The uuid, by which schedules name their calendar. */
    public String getCalendarId() {
        return accountName;
    }

    /**
     * Same value as getAccessType; compare it with ACCESS_WRITE and ACCESS_OWNER.
     */
    public int getPermission() {
        return status;
    }

    /** A public calendar taken into the list by subscription. */
    public boolean isSubscribed() {
        return reminder;
    }
}
