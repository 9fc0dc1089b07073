/*
 * One holiday occurrence with id, name, Date and a begin/end time pair. DetailActivity treats
 * beginTime as a kind code: 1 selects lunar date display, and it must equal the quotient part of
 * the launch id to match. endTime has only a setter.
 */
package com.sollerix.holiday.model;

import java.util.Date;

public class HolidayRecord {
	private long id;
	private String name;
	private Date date;
	private long beginTime;
	private long endTime;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}
	public Date getDate() {
		return date;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public long getBeginTime() {
		return beginTime;
	}
}
