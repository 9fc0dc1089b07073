/*
 * Plain mutable holder for one to-do entry, with one field per column of the note table. NoteDao
 * fills it from cursors and turns it back into ContentValues; it applies no checks of its own.
 */
package com.sollerix.android.calendar365.calendar.note;

import java.util.Date;
import java.util.List;

public class Note {

	long id;
	Date created;
	Date modified;
	String syncState; // d: deleted
	String title;
	long ownerId;
	int state; // 0: unfinished, 1: completed
	int priority; // 0: normal, 1:important
	/**
	 * As read by NoteDao these are never null: an unset time of 0 comes back as a Date at epoch
	 * zero.
	 */
	Date finishTime;
	Date deadline;
	/**
	 * Raw list of tag strings, stored by NoteDao in one colon-joined column; null means no tags
	 * value.
	 */
	List tags;
	int seq;
	/**
	 * Given a fresh random UUID by NoteDao.resetAllForSync and left untouched by NoteDao.update.
	 */
	String uuid;
	
	public long getId() {
		return id;
	}

	public void setState(int state) {
		this.state = state;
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

	public void setTags(List tags) {
		this.tags = tags;
	}

	public Date getCreated() {
		return created;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}

	public Date getModified() {
		return modified;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public String getSyncState() {
		return syncState;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public String getTitle() {
		return title;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public int getState() {
		return state;
	}

	public int getPriority() {
		return priority;
	}

	public Date getFinishTime() {
		return finishTime;
	}

	public Date getDeadline() {
		return deadline;
	}

	public List getTags() {
		return tags;
	}

	public int getSeq() {
		return seq;
	}

	public String getUuid() {
		return uuid;
	}

}
