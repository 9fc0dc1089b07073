package com.sollerix.android.calendar365.calendar;

import java.util.Date;

/**
 * One row of the schedule_alarm table: a reminder some minutes before a schedule, with the time
 * it next goes off.
 */
public class ScheduleAlarm {
	long id;
	long alarmId;
	long scheduleId;
	long userId;
	int beforeMinutes;
	Date created;
	Date modified;
	Date nextAlarm;
	String syncState;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(long alarmId) {
		this.alarmId = alarmId;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public int getBeforeMinutes() {
		return beforeMinutes;
	}

	public void setBeforeMinutes(int beforeMinutes) {
		this.beforeMinutes = beforeMinutes;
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

	public Date getNextAlarm() {
		return nextAlarm;
	}

	public void setNextAlarm(Date nextAlarm) {
		this.nextAlarm = nextAlarm;
	}

	public String getSyncState() {
		return syncState;
	}

	public void setSyncState(String syncState) {
		this.syncState = syncState;
	}

	// The same fields under the names the alert screen and the scheduler use.

	public int getMinutesBefore() {
		return beforeMinutes;
	}

	public Date getAlarmTime() {
		return nextAlarm;
	}

	public void setAlarmTime(Date alarmTime) {
		this.nextAlarm = alarmTime;
	}

	public void setTime(Date time) {
		this.nextAlarm = time;
	}

	/**
	 * Drops the pending alarm time; a new one is set before the alarm is saved again.
	 */
	public void cancel() {
		this.nextAlarm = null;
	}
}
