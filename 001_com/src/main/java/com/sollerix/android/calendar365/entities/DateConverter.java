package com.sollerix.android.calendar365.entities;

import java.util.Calendar;

/**
 * 农历转公历，基于 LunarDate 的农历表（1900-2049年）.
 * Months are 1-based in and out; a lunar month above 12 stands for the leap month month-12.
 */
public class DateConverter
{
	/** 某农历年闰哪个月，1-12，没闰返回 0. */
	public static int getLeapMonthOfYear(int year)
	{
		return LunarDate.getLeapMonth(year);
	}

	/** 农历转公历，返回 {年, 月(1-12), 日}. */
	public static int[] lunarToSolar(int year, int month, int day)
	{
		boolean leapMonth = month > 12;
		if (leapMonth) {
			month -= 12;
		}
		// Days from lunar 1900-01-01, which is 1900-01-31 in the solar calendar.
		int offset = 0;
		for (int y = 1900; y < year; y++) {
			for (int m = 1; m <= 12; m++) {
				offset += LunarDate.getMonthDays(y, m);
			}
			offset += LunarDate.getLeapMonthDays(y);
		}
		int leap = LunarDate.getLeapMonth(year);
		for (int m = 1; m < month; m++) {
			offset += LunarDate.getMonthDays(year, m);
			// the leap month follows the month of the same number
			if (m == leap) {
				offset += LunarDate.getLeapMonthDays(year);
			}
		}
		if (leapMonth && month == leap) {
			offset += LunarDate.getMonthDays(year, month);
		}
		offset += day - 1;

		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(1900, 0, 31);
		c.add(Calendar.DATE, offset);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH) };
	}

	public static int[] convert(int year, int month, int day)
	{
		return lunarToSolar(year, month, day);
	}

	public static int[] convertDate(int year, int month, int day)
	{
		return lunarToSolar(year, month, day);
	}

	/** 农历转公历；月份与日期选择器一样从 0 开始，返回的月份从 1 开始. */
	public static int[] toSolar(int year, int month, int day)
	{
		return lunarToSolar(year, month + 1, day);
	}
}
