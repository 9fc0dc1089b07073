/*
 * Keeps one process-wide selected date, created lazily by the synchronized getInstance and
 * starting at today. The month follows java.util.Calendar numbering, which starts at 0. The date
 * becomes milliseconds only on request, through getMillis and its aliases.
 */
package com.sollerix.android.calendar365.entities;

import java.util.Calendar;

public class CalendarSelection {

	private static CalendarSelection instance = null;
	private static int initialMode = 1;
	private static int initialScale = 1;

	private int year;
	private int month;
	private int day;
	private int position;

	private int pendingYear = -1;
	private int pendingMonth = -1;
	private int pendingDay = -1;
	private int pendingWeek = -1;
	private int pendingCount = 0;
	private int pendingFlag = 0;
	
	private int cachedState;
	private int offsetA = 0;
	private int offsetB = 0;
	private int offsetC = 0;
	private int offsetD = 0;

	public static synchronized CalendarSelection getInstance() {
		if (instance == null)
			instance = new CalendarSelection();
		return instance;
	}

	CalendarSelection() {
		Calendar cal = Calendar.getInstance();
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH);
		this.day = cal.get(Calendar.DAY_OF_MONTH);
		this.position = -1;
	}

	/**
	 * Unlike setDate, this also resets position to -1 and cachedState to 0.
	 */
	public void resetToToday() {
		Calendar cal = Calendar.getInstance();
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH);
		this.day = cal.get(Calendar.DAY_OF_MONTH);
		this.position = -1;
		cachedState = 0;
	}

	/**
	 * 设置日期
	 */
	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * 从毫秒数获取日期
	 */
	public void setDateMillis(long millis) {
		// The conversion uses the device's default time zone, so the same millis can land on
		// another day in a different zone.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * 获取某个日期相对于时间起点的毫秒数
	 * 
	 * @return 时间毫秒数
	 */
	public long getMillis() {
		// set(year, month, day) keeps the current hour, minute, second and millisecond. So the
		// result is the selected date at the present time of day, not its midnight, and two calls
		// a second apart differ.
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day);
		return cal.getTimeInMillis();
	}

	/**
	 * @return the year
	 */
	public int getYear() {
		return year;
	}

	/**
	 * @return the month
	 */
	public int getMonth() {
		return month;
	}

	/**
	 * @return the day
	 */
	public int getDay() {
		return day;
	}

	/**
	 * The selected day as milliseconds, under the names the screens use.
	 */
	public long getTime() {
		return getMillis();
	}

	public long getTimeInMillis() {
		return getMillis();
	}

	public long getTimeMillis() {
		return getMillis();
	}

	/**
	 * Drops the shared selection when the app closes, so the next start begins at today.
	 */
	public void release() {
		// Clears the singleton only if it is still this object, so releasing an older instance
		// never drops one created later. The lock is the same class monitor that getInstance uses.
		synchronized (CalendarSelection.class) {
			if (instance == this)
				instance = null;
		}
	}
}
