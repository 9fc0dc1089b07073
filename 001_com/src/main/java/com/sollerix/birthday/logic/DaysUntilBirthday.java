/*
 * Counts whole days from a reference Calendar to a Birthday's next occurrence: solar for calendar
 * type "S", lunar for "L", and 0 for any other type. Each candidate date is set to 23:59:59 and
 * the millisecond gap divided by 86400000. With a reference earlier that day, a birthday today
 * gives 0 and one tomorrow gives 1. Solar Feb 29 goes to the next leap year. Lunar dates are
 * converted with LunarDate and CalendarConverter.lunarToSolar, and day 30 gets its own search
 * because a lunar month may have only 29 days. referenceDate is only read; workingDate is a clone
 * stepped a year at a time in that search.
 */
package com.sollerix.birthday.logic;

import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.model.CalendarConverter;

import java.util.Calendar;
import java.util.Date;

public class DaysUntilBirthday {
	private Calendar referenceDate;
	private Calendar workingDate;
	private Birthday birthday;
	private boolean leapMonthUsed;

	public DaysUntilBirthday(Calendar referenceDate,
			Birthday birthday) {
		this.referenceDate = referenceDate;
		this.workingDate = (Calendar) referenceDate.clone();
		this.birthday = birthday;
		this.leapMonthUsed = false;
	}

	private boolean isLeapYear(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, while 2100 and 1900 are not.
		return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
	}

	private int solarDaysUntil() {
		// Date counts its year from 1900 and its month from 0. Year 100 is the leap year 2000, so Feb
		// 29 keeps its day whatever the stored year (0 when unknown); the year is replaced below.
		Date birthdayDate = new Date(100, this.birthday.getMonth(),
				this.birthday.getDay());
		Calendar birthdayCalendar = Calendar.getInstance();
		birthdayCalendar.setTime(birthdayDate);
		// Only a Feb 29 birthday takes the leap-day path; every other solar date repeats yearly.
		if (birthdayCalendar.get(Calendar.MONTH) == Calendar.FEBRUARY
				&& birthdayCalendar.get(Calendar.DAY_OF_MONTH) == 29) {
			return this.daysUntilLeapDay();
		}
		return this.daysUntilSolar();
	}

	// 从给定年份起找到下一个闰年
	private int nextLeapYear(int year) {
		// Steps forward from the given year, which is returned as is if already leap; 2023 gives
		// 2024.
		for (; !isLeapYear(year); year++) {
			;
		}
		return year;
	}

	// 获取距离生日阳历天数
	private int daysUntilSolar() {
		Date birthdayDate = new Date(100, this.birthday.getMonth(),
				this.birthday.getDay());
		Calendar birthdayCalendar = Calendar.getInstance();
		birthdayCalendar.setTime(birthdayDate);
		// 把时间设为这一天的23时59分59秒
		birthdayCalendar.set(Calendar.HOUR_OF_DAY, 23);
		birthdayCalendar.set(Calendar.MINUTE, 59);
		birthdayCalendar.set(Calendar.SECOND, 59);
		// Tries the reference year first, otherwise the next year. With the reference at 8:59 on
		// March 10, a March 10 birthday is 15 hours ahead and gives 0, while a March 9 birthday
		// has passed and moves to next year.
		birthdayCalendar.set(Calendar.YEAR, referenceDate.get(Calendar.YEAR));
		if (birthdayCalendar.after(referenceDate)) {
			return (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
					.getTimeInMillis()) / 86400000);
		}
		birthdayCalendar.set(Calendar.YEAR,
				birthdayCalendar.get(Calendar.YEAR) + 1);
		return (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
				.getTimeInMillis()) / 86400000);
	}

	private int daysUntilLeapDay() {
		Date birthdayDate = new Date(100, this.birthday.getMonth(),
				this.birthday.getDay());
		Calendar birthdayCalendar = Calendar.getInstance();
		birthdayCalendar.setTime(birthdayDate);
		birthdayCalendar.set(Calendar.HOUR_OF_DAY, 23);
		birthdayCalendar.set(Calendar.MINUTE, 59);
		birthdayCalendar.set(Calendar.SECOND, 59);
		// In a leap reference year, a Feb 29 already passed moves to the same date four years
		// later.
		if (this.isLeapYear(referenceDate.get(Calendar.YEAR))) {
			birthdayCalendar.set(Calendar.YEAR, referenceDate.get(Calendar.YEAR));
			if (birthdayCalendar.after(referenceDate)) {
				return (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
						.getTimeInMillis()) / 86400000);
			}
			birthdayCalendar.set(Calendar.YEAR,
					birthdayCalendar.get(Calendar.YEAR) + 4);
			return (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
					.getTimeInMillis()) / 86400000);
		}
		// Otherwise the next leap year's Feb 29 is used, which always lies in a later year.
		birthdayCalendar.set(Calendar.YEAR,
				this.nextLeapYear(referenceDate.get(Calendar.YEAR)));
		return (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
				.getTimeInMillis()) / 86400000);
	}

	// 获取农历天数
	private int daysUntilLunar() {
		// Lunar day 30 exists only in 30-day months, so it needs a search over years; other days
		// go straight to conversion.
		if (this.birthday.getDay() == 30) {
			return daysUntilLunarLastDay();
		}
		return daysUntilLunarDate();
	}

	// 获取农历日期天数
	private int daysUntilLunarDate() {
		int lunarDate = this.birthday.getDay();
		// Months are stored from 0 and the converter takes them from 1. The first target is this
		// lunar year's date, with the lunar year taken from the reference.
		int lunarMonth = this.birthday.getMonth() + 1;
		int daysToBirthday = 0;
		Calendar birthdayCalendar = Calendar.getInstance();
		LunarDate referenceLunarDate = new LunarDate(referenceDate);
		int[] solar = CalendarConverter.lunarToSolar(
				referenceLunarDate.getYear(), lunarMonth, lunarDate);
		birthdayCalendar.set(Calendar.YEAR, solar[0]);
		birthdayCalendar.set(Calendar.MONTH, solar[1] - 1);
		birthdayCalendar.set(Calendar.DAY_OF_MONTH, solar[2]);
		birthdayCalendar.set(Calendar.HOUR_OF_DAY, 23);
		birthdayCalendar.set(Calendar.MINUTE, 59);
		birthdayCalendar.set(Calendar.SECOND, 59);
		if (birthdayCalendar.after(referenceDate)) {
			daysToBirthday = (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
					.getTimeInMillis()) / 86400000);
			return daysToBirthday;
		}
		// If this lunar year repeats the birthday's month as a leap month, the count is moved into
		// the repeat by adding that month's length minus one to the gap, which is zero or negative
		// here. A result still below zero means the repeat has passed too.
		int leapMonth = LunarDate.getLeapMonth(referenceLunarDate.getYear());
		if (leapMonth == lunarMonth) {
			daysToBirthday = LunarDate.getMonthDays(referenceLunarDate.getYear(), lunarMonth) + (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
					.getTimeInMillis()) / 86400000) - 1;
			this.leapMonthUsed = true;
		}
		// If there is no leap repeat, or it has passed, the target is the same lunar date in the
		// next lunar year.
		if ((leapMonth != lunarMonth) || (daysToBirthday < 0)) {
			int[] solar2 = CalendarConverter.lunarToSolar(
					referenceLunarDate.getYear() + 1, lunarMonth, lunarDate);
			birthdayCalendar.set(Calendar.YEAR, solar2[0]);
			birthdayCalendar.set(Calendar.MONTH, solar2[1] - 1);
			birthdayCalendar.set(Calendar.DAY_OF_MONTH, solar2[2]);
			birthdayCalendar.set(Calendar.HOUR_OF_DAY, 23);
			birthdayCalendar.set(Calendar.MINUTE, 59);
			birthdayCalendar.set(Calendar.SECOND, 59);
			daysToBirthday = (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
					.getTimeInMillis()) / 86400000);
		}
		return daysToBirthday;
	}

	// 获取农历三十日生日的天数
	private int daysUntilLunarLastDay() {
		// Reference years past 2048 return 10000 at once, which also ends the year-by-year
		// recursion below.
		if (this.workingDate.get(Calendar.YEAR) > 2048) {
			return 10000;
		}
		int daysUntil = 0;
		int iMonth = this.birthday.getMonth() + 1;
		int iDate = this.birthday.getDay();
		LunarDate lunarDate = new LunarDate(this.workingDate);
		int numberOfDays = LunarDate.getMonthDays(lunarDate.getYear(), iMonth);
		int leapMonth = LunarDate.getLeapMonth(lunarDate.getYear());
		int numberOfLeapDays = LunarDate.getLeapMonthDays(lunarDate.getYear());
		Calendar birthdayCalendar = Calendar.getInstance();
		// When the regular month has 30 days this lunar year, its day 30 is tried first. If that
		// has passed, a 30-day leap repeat of the same month is used next; otherwise the search
		// moves a year on.
		if (numberOfDays == 30) {
			int[] solar = CalendarConverter.lunarToSolar(lunarDate.getYear(), iMonth,
					iDate);
			birthdayCalendar.set(Calendar.YEAR, solar[0]);
			birthdayCalendar.set(Calendar.MONTH, solar[1] - 1);
			birthdayCalendar.set(Calendar.DAY_OF_MONTH, solar[2]);
			birthdayCalendar.set(Calendar.HOUR_OF_DAY, 23);
			birthdayCalendar.set(Calendar.MINUTE, 59);
			birthdayCalendar.set(Calendar.SECOND, 59);
			if (birthdayCalendar.after(referenceDate)) {
				daysUntil = (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
						.getTimeInMillis()) / 86400000);
			} else {
				if (LunarDate.getLeapMonth(lunarDate.getYear()) == iMonth) {
					if (LunarDate.getLeapMonthDays(lunarDate.getYear()) == 30) {
						// Unlike the other gaps, this one is measured from workingDate.
						daysUntil = (int) ((birthdayCalendar.getTimeInMillis() - workingDate
								.getTimeInMillis()) / 86400000)
								+ numberOfDays - 1;
						this.leapMonthUsed = true;
					} else {
						this.workingDate.set(Calendar.YEAR,
								this.workingDate.get(Calendar.YEAR) + 1);
						daysUntil = daysUntilLunarLastDay();
					}
				} else {
					this.workingDate.set(Calendar.YEAR,
							this.workingDate.get(Calendar.YEAR) + 1);
					daysUntil = daysUntilLunarLastDay();
				}
			}
		} else {
			// A 29-day regular month leaves only a 30-day leap repeat, converted with the leap
			// flag set; if there is none, or it has passed, workingDate moves a year and the
			// search runs again.
			if ((leapMonth == iMonth) && (numberOfLeapDays == 30)) {
				int[] solar2 = CalendarConverter.lunarToSolar(lunarDate.getYear(),
						iMonth, iDate, true);
				birthdayCalendar.set(Calendar.YEAR, solar2[0]);
				birthdayCalendar.set(Calendar.MONTH, solar2[1] - 1);
				birthdayCalendar.set(Calendar.DAY_OF_MONTH, solar2[2]);
				birthdayCalendar.set(Calendar.HOUR_OF_DAY, 23);
				birthdayCalendar.set(Calendar.MINUTE, 59);
				birthdayCalendar.set(Calendar.SECOND, 59);
				if (birthdayCalendar.getTimeInMillis()
						- referenceDate.getTimeInMillis() > 0) {
					daysUntil = (int) ((birthdayCalendar.getTimeInMillis() - referenceDate
							.getTimeInMillis()) / 86400000);
					this.leapMonthUsed = true;
				} else {
					this.workingDate.set(Calendar.YEAR,
							this.workingDate.get(Calendar.YEAR) + 1);
					daysUntil = daysUntilLunarLastDay();
				}
			} else {
				// Each retry advances workingDate only, so gaps are still measured from
				// referenceDate.
				this.workingDate.set(Calendar.YEAR,
						this.workingDate.get(Calendar.YEAR) + 1);
				daysUntil = daysUntilLunarLastDay();
			}
		}
		return daysUntil;
	}
	
	//公有方法，获取距离生日天数 
	public int daysUntil() {
		if (this.birthday.getCalendarType().equalsIgnoreCase("S")) {
			return solarDaysUntil();
		}
		if (this.birthday.getCalendarType().equalsIgnoreCase("L")) {
			return daysUntilLunar();
		}
		return 0;
	}
}
