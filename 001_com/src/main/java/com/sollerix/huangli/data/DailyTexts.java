/*
 * Builds eleven arrays, one per year, when the class loads. Each is sized by
 * GregorianCalendar.isLeapYear and filled with the same text.
 */
package com.sollerix.huangli.data;

import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * 2010至2020年每天一条的文字表，按当年的第几天（从0开始）取用，每年365或366条。
 * 这些文字的内容没有来源，每一条都是页面在表外年份显示的"无"。
 */
public class DailyTexts {
	public static String[] year2010 = forYear(2010);
	public static String[] year2011 = forYear(2011);
	public static String[] year2012 = forYear(2012);
	public static String[] year2013 = forYear(2013);
	public static String[] year2014 = forYear(2014);
	public static String[] year2015 = forYear(2015);
	public static String[] year2016 = forYear(2016);
	public static String[] year2017 = forYear(2017);
	public static String[] year2018 = forYear(2018);
	public static String[] year2019 = forYear(2019);
	public static String[] year2020 = forYear(2020);

	private static String[] forYear(int year) {
		// 2012 and 2016 are leap years, so their arrays get 366 entries, while 2011 gets 365. The
		// new GregorianCalendar is used only for its leap-year rule.
		String[] texts = new String[new GregorianCalendar().isLeapYear(year) ? 366 : 365];
		Arrays.fill(texts, "无");
		return texts;
	}
}
