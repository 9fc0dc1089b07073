package com.sollerix.birthday.model;

import com.sollerix.android.calendar365.entities.DateConverter;

/**
 * The birthday screens' name for the app's lunar/solar converter (DateConverter): its static
 * lunarToSolar(year, month, day) with a 1-based month is inherited, and the leap month is asked
 * for by a flag instead of month + 12.
 */
public class CalendarConverter extends DateConverter {

	public static int[] lunarToSolar(int year, int month, int day, boolean leapMonth) {
		return lunarToSolar(year, leapMonth ? month + 12 : month, day);
	}
}
