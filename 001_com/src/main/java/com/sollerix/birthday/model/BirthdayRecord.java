package com.sollerix.birthday.model;

/**
 * One birthday found by an import (contacts or schedules), carried from the loader through the
 * duplicate review to BirthdaySaveTask. month is 0-based; year 0 means no year.
 */
public class BirthdayRecord {
	public String name;
	/** 0 male, 1 female, 2 unknown */
	public int sex;
	public int year;
	public int month;
	public int day;
	public boolean isLunar;
	/** only selected records are saved */
	public boolean selected;
	/** another record of the same load has the same name */
	public boolean isDuplicated;
}
