package com.sollerix.huangli.common;

/**
 * 黄历页面上的日期文字：两位的月、日数字和"星期X"。
 */
public class LunarFormatter {
	/**
	 * Slot 0 is empty so that the values 1 to 7 index directly. Any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final String[] WEEKDAYS = { "", "日", "一", "二", "三", "四", "五", "六" };

	// 不足两位时补0，如7为"07"
	public static String formatNumber(int value) {
		return value < 10 ? "0" + value : "" + value;
	}

	// dayOfWeek取Calendar.DAY_OF_WEEK的值，1为星期日
	public static String getWeekdayName(int dayOfWeek) {
		return "星期" + WEEKDAYS[dayOfWeek];
	}
}
