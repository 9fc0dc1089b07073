/*
 * Holds one schedule-share row: its own id, the schedule and contact ids, the contact's name and
 * mobile, creation and modification times, and sync and send state strings.
 * ScheduleStore.readShares fills it from provider columns, and saveShares writes every field back
 * except the id.
 */
package com.sollerix.android.calendar365.calendar;

import java.util.Date;

public class ScheduleShare {
	long id;
	Date created;
	public Date getCreated() {
		return created;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setSyncState(String syncState) {
		this.syncState = syncState;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public Date getModified() {
		return modified;
	}
	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}
	public void setFullname(String fullname) {
		this.fullname = fullname;
	}
	public void setModified(Date modified) {
		this.modified = modified;
	}
	public String getSyncState() {
		return syncState;
	}
	public void setContactId(long contactId) {
		this.contactId = contactId;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public long getScheduleId() {
		return scheduleId;
	}
	public void setSendState(String sendState) {
		this.sendState = sendState;
	}
	public long getContactId() {
		return contactId;
	}
	public String getFullname() {
		return fullname;
	}
	public String getMobile() {
		return mobile;
	}
	public String getSendState() {
		return sendState;
	}
	/**
	 * These fields are declared after the accessors but belong to the same set, and like the
	 * others they are package-private.
	 */
	Date modified;
	String syncState;
	long scheduleId;
	long contactId;
	String fullname;
	String mobile;
	String sendState;
}
