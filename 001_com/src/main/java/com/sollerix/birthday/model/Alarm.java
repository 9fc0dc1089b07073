package com.sollerix.birthday.model;

import java.util.Date;

/**
 * One row of birthday_alarm: a reminder of a birthday, before_minutes ahead of 09:00 on the day
 * (0 = on the day, 1440 = one day, 4320 = three days, 10080 = one week). Callers reach the same
 * fields under several names: alarm id = mode = method, before minutes = advance minutes =
 * minutes.
 */
public class Alarm {
	private long id;
	private long birthdayId;
	private long alarmId;
	private long beforeMinutes;
	private Date nextAlarm;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getBirthdayId() {
		return birthdayId;
	}

	public void setBirthdayId(long birthdayId) {
		this.birthdayId = birthdayId;
	}

	public long getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(long alarmId) {
		this.alarmId = alarmId;
	}

	public void setMode(long mode) {
		setAlarmId(mode);
	}

	public void setMethod(long method) {
		setAlarmId(method);
	}

	public long getBeforeMinutes() {
		return beforeMinutes;
	}

	public void setBeforeMinutes(long beforeMinutes) {
		this.beforeMinutes = beforeMinutes;
	}

	public long getAdvanceMinutes() {
		return getBeforeMinutes();
	}

	public void setAdvanceMinutes(long minutes) {
		setBeforeMinutes(minutes);
	}

	public long getMinutesBefore() {
		return getBeforeMinutes();
	}

	public long getMinutes() {
		return getBeforeMinutes();
	}

	public void setMinutes(long minutes) {
		setBeforeMinutes(minutes);
	}

	public Date getNextAlarm() {
		return nextAlarm;
	}

	public void setNextAlarm(Date nextAlarm) {
		this.nextAlarm = nextAlarm;
	}
}
