package com.sollerix.birthday.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row of the birthday table with its alarms. month is 0-based in memory (the table stores it
 * 1-based), year 0 means no year. Calendar type is "S" (solar) or "L" (lunar). Callers reach the
 * same fields under several names; each group of accessors below reads and writes one field.
 */
public class Birthday implements Cloneable {
	private long id;
	private String uuid;
	private String name;
	private Date birthdayTime;
	private String isLunar = "S";
	private String note;
	private String syncState;
	private Date created;
	private Date modified;
	private int ignoreYear;
	private long ownerId;
	private String mobile;
	private int sex;
	private int year;
	private int month;
	private int day;
	private List<Alarm> alarms = new ArrayList<Alarm>();
	/** shown state only, not stored */
	private String state;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// birthdaytime
	public Date getBirthdayTime() {
		return birthdayTime;
	}

	public void setBirthdayTime(Date birthdayTime) {
		this.birthdayTime = birthdayTime;
	}

	public Date getBirthday() {
		return getBirthdayTime();
	}

	public void setBirthDate(Date date) {
		setBirthdayTime(date);
	}

	public void setDate(Date date) {
		setBirthdayTime(date);
	}

	// islunar: "S" or "L"
	public String getIsLunar() {
		return isLunar;
	}

	public void setIsLunar(String isLunar) {
		this.isLunar = isLunar;
	}

	public String getCalendarType() {
		return getIsLunar();
	}

	public void setCalendarType(String calendarType) {
		setIsLunar(calendarType);
	}

	// note
	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setRemark(String remark) {
		setNote(remark);
	}

	// syncstate: "n" new, "u" updated, "d" deleted, "" synced
	public String getSyncState() {
		return syncState;
	}

	public void setSyncState(String syncState) {
		this.syncState = syncState;
	}

	public void setSyncFlag(String syncFlag) {
		setSyncState(syncFlag);
	}

	// created
	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public void setCreatedAt(Date created) {
		setCreated(created);
	}

	public void setCreateTime(Date created) {
		setCreated(created);
	}

	// modified
	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	public void setUpdatedAt(Date modified) {
		setModified(modified);
	}

	public void setModifyTime(Date modified) {
		setModified(modified);
	}

	// isignoreyear: 1 when the year is unknown
	public int getIgnoreYear() {
		return ignoreYear;
	}

	public void setIgnoreYear(int ignoreYear) {
		this.ignoreYear = ignoreYear;
	}

	public int getLunarFlag() {
		return getIgnoreYear();
	}

	public void setUnknownYear(int ignoreYear) {
		setIgnoreYear(ignoreYear);
	}

	public void setLeapFlag(int ignoreYear) {
		setIgnoreYear(ignoreYear);
	}

	// ownerid: the account's user id
	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setAccount(long ownerId) {
		setOwnerId(ownerId);
	}

	public void setUserId(long ownerId) {
		setOwnerId(ownerId);
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	// sex: 0 male, 1 female, 2 unknown
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getType() {
		return getSex();
	}

	public void setType(int sex) {
		setSex(sex);
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	// alarms (reminders) of this birthday
	public List<Alarm> getAlarms() {
		return alarms;
	}

	public void setAlarms(List<Alarm> alarms) {
		this.alarms = alarms;
	}

	public List<Alarm> getReminders() {
		return getAlarms();
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * The copy gets its own alarm list, so adding or removing reminders on it leaves this one as it
	 * was.
	 */
	@Override
	public Object clone() {
		try {
			Birthday copy = (Birthday) super.clone();
			if (alarms != null) {
				copy.alarms = new ArrayList<Alarm>(alarms);
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Two birthdays are equal when every stored field and the alarm list are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Birthday)) {
			return false;
		}
		Birthday b = (Birthday) o;
		return id == b.id && ignoreYear == b.ignoreYear && ownerId == b.ownerId
				&& sex == b.sex && year == b.year && month == b.month && day == b.day
				&& same(uuid, b.uuid) && same(name, b.name) && same(birthdayTime, b.birthdayTime)
				&& same(isLunar, b.isLunar) && same(note, b.note) && same(syncState, b.syncState)
				&& same(mobile, b.mobile) && same(alarms, b.alarms);
	}

	@Override
	public int hashCode() {
		return (int) id * 31 + (name == null ? 0 : name.hashCode());
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
