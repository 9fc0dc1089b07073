/*
 * One month bucket: its 1-based month number, display name and list of holiday records;
 * setHolidays replaces the list rather than adding to it.
 */
package com.sollerix.holiday.model;

import java.util.ArrayList;
import java.util.List;

public class MonthGroup {
	private int month;
	private String name;
	private int index = 0;
	private List holidays = new ArrayList();

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHolidays(List holidays) {
		this.holidays = holidays;
	}

	public List getHolidays() {
		return holidays;
	}
}
