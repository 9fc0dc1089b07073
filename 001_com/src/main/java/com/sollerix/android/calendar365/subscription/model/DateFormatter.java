package com.sollerix.android.calendar365.subscription.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates for the subscription requests, e.g. format2("yyyyMMdd", date) gives "20130518".
 */
public class DateFormatter {
	public static String format2(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
