/*
 * Mutable date triple with no range checks. setDate replaces all three parts together, and the
 * month keeps whatever numbering the caller passes.
 */
package com.sollerix.android.calendar365.entities;

public class YearMonthDay {

	private int year;
	private int month;
	private int day;

	public YearMonthDay(int year, int month, int day){
		this.year = year;
		this.month = month;
		this.day =day;
	}

	public int getYear() {
		return year;
	}

	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

}
