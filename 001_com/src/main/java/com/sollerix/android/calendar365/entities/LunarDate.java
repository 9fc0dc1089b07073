/*
 * Converts a Gregorian Calendar into a lunar year, month, day and leap flag. It counts whole days
 * since a fixed base date, then walks year and month lengths taken from LUNAR_INFO, and formats
 * the result as Chinese text. The static helpers read one table entry per year, indexed by
 * year-1900, and fall back to fixed values outside 1900 to 2049. The constructor does all the
 * computing; the getters and formatters only read the stored fields. getMonth turns the stored
 * one-based month into the zero-based form FestivalHelper expects.
 */
package com.sollerix.android.calendar365.entities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** 一个袖珍的农历日期，只能计算1900-2049年的日期. */
public class LunarDate
{
	/**
	 * 一二三四五六七八九十
	 */
	static final String[] NUMERALS_CN = { "一", "二", "三", "四", "五", "六", "七",
			"八", "九", "十", "十一","十二", "",""};
	/**
	 * 正二三四五六七八九十冬腊
	 */
	static final String[] MONTH_NAMES_CN = { "正", "二", "三", "四", "五", "六",
			"七", "八", "九", "十", "冬", "腊", "",""};
	/**
	 * Shared by every instance and used only in the constructor to parse the base date.
	 */
	static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Holds one entry per year from 1900 to 2049 (150 entries), read only at index y-1900 after a
	 * range check. The methods below read the low four bits as the leap month, bit 0x10000 as the
	 * leap month's length, and bits 0x8000 down to 0x10 as months one to twelve having 30 days.
	 */
	static final long[] LUNAR_INFO = new long[] { 
		0x04bd8,0x04ae0,0x0a570,0x054d5,0x0d260,
		0x0d950,0x16554,0x056a0,0x09ad0,0x055d2,
		0x04ae0,0x0a5b6,0x0a4d0,0x0d250,0x1d255,
		0x0b540,0x0d6a0,0x0ada2,0x095b0,0x14977,
		0x04970,0x0a4b0,0x0b4b5,0x06a50,0x06d40,
		0x1ab54,0x02b60,0x09570,0x052f2,0x04970,
		0x06566,0x0d4a0,0x0ea50,0x06e95,0x05ad0,
		0x02b60,0x186e3,0x092e0,0x1c8d7,0x0c950,
		0x0d4a0,0x1d8a6,0x0b550,0x056a0,0x1a5b4,
		0x025d0,0x092d0,0x0d2b2,0x0a950,0x0b557,
		0x06ca0,0x0b550,0x15355,0x04da0,0x0a5d0,
		0x14573,0x052d0,0x0a9a8,0x0e950,0x06aa0,
		0x0aea6,0x0ab50,0x04b60,0x0aae4,0x0a570,
		0x05260,0x0f263,0x0d950,0x05b57,0x056a0,
		0x096d0,0x04dd5,0x04ad0,0x0a4d0,0x0d4d4,
		0x0d250,0x0d558,0x0b540,0x0b6a0,0x195a6,
		0x095b0,0x049b0,0x0a974,0x0a4b0,0x0b27a,
		0x06a50,0x06d40,0x0af46,0x0ab60,0x09570,
		0x04af5,0x04970,0x064b0,0x074a3,0x0ea50,
		0x06b58,0x059c0,0x0ab60,0x096d5,0x092e0,
		0x0c960,0x0d954,0x0d4a0,0x0da50,0x07552,
		0x056a0,0x0abb7,0x025d0,0x092d0,0x0cab5,
		0x0a950,0x0b4a0,0x0baa4,0x0ad50,0x055d9,
		0x04ba0,0x0a5b0,0x15176,0x052b0,0x0a930,
		0x07954,0x06aa0,0x0ad50,0x05b52,0x04b60,
		0x0a6e6,0x0a4e0,0x0d260,0x0ea65,0x0d530,
		0x05aa0,0x076a3,0x096d0,0x04bd7,0x04ad0,
		0x0a4d0,0x1d0b6,0x0d250,0x0d520,0x0dd45,
		0x0b5a0,0x056d0,0x055b2,0x049b0,0x0a577,
		0x0a4b0,0x0aa50,0x1b255,0x06d20,0x0ada0
	};


	/** 某农历年闰哪个月，1-12, 没闰返回 0. */
	public static final int getLeapMonth(int y)
	{
		return y <= 2049 && y >= 1900 ? (int) (LUNAR_INFO[y - 1900] & 0xf) : 0;
	}

	/** 某农历年闰月的天数 */
	public static final int getLeapMonthDays(int y)
	{
		return (y <= 2049 && y >= 1900) && getLeapMonth(y) != 0 ? ((LUNAR_INFO[y - 1900] & 0x10000)!=0?30:29):0;
	}
	
	/** 某农历年某月的天数 */
	public static final int getMonthDays( int y, int m)
	{
		// >> binds tighter than &, so the mask is 0x10000>>m: month 1 tests 0x8000 and month 12
		// tests 0x10. Outside the range the condition fails and 30 is returned.
		return y <= 2049 && y >= 1900 && (LUNAR_INFO[y - 1900] & 0x10000 >> m) == 0 ? 29 : 30;
	}

	/** 农历日期数字转成中文 */
	public static String formatDayCn( int d)
	{
		final String[] DD= {  "初", "十", "廿", "卅"};
		// i indexes NUMERALS_CN: 21 gives i=0 and DD[2], which produces 廿一. Multiples of ten map
		// to i=9, but 10, 20 and 30 are caught before that path.
		int i = d % 10 == 0 ? 9 : (d % 10 - 1);
		return d > 30 ? "" : (d == 20 ? "二十" : (d == 10 ? "初十" : (d == 30 ? "三十" : (DD[d / 10] + NUMERALS_CN[i]))));
	}

	/** 数字年份转成中文 */
	public static String formatYearCn( int y)
	{
		final String[] N = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		// Takes four digits one at a time, so 1984 becomes 一九八四年; a four-digit year is expected.
		return N[y / 1000] + N[(y / 100) % 10] + N[(y / 10) % 10] + N[y % 10] + "年";
	}
	
	public static String getMonthNumeral( int month)
	{
		// month is one-based, so 1 returns the first numeral.
		return NUMERALS_CN[ month - 1];
	}
	
	/** 某农历年的总天数 */
	private static final int getYearDays( int y)
	{
		if (y <= 2049 && y >= 1900)
		{
			// 348 is twelve 29-day months. Each set bit from 0x8000 down to 0x10 adds one day for
			// a 30-day month, and the loop stops before reaching 0x8.
			int i = 0x8000, t=348;
			for(;i>8;i>>=1)
			{
				if((LUNAR_INFO[y - 1900] & i)!=0) ++t;
			}
			return t + getLeapMonthDays(y);
		}
		return 0;
	}

	private int year,month,day;
	/** true if month is leap. */
	private boolean leap;
		
	public LunarDate(Calendar c){
		Date date;
		try {
			// Background tasks make LunarDates too, and the shared parser is not thread-safe.
			synchronized (DATE_FORMAT) {
				date = DATE_FORMAT.parse("1900-01-31");
			}
		} catch (ParseException e) {
			// impossible
			e.printStackTrace();
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(1900, 0, 31);
			date = calendar.getTime();
		}
		// Both instants are shifted into local wall-clock time before dividing, so the count
		// follows calendar days rather than UTC midnights; c uses its own zone fields, while the
		// base uses the default zone.
		long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
		long base = date.getTime() + TimeZone.getDefault().getOffset(date.getTime());
		// Whole days since 1900-01-31: noon on 1900-02-01 in the same zone gives 1, because the
		// division truncates toward zero.
		long offset = (local - base) / 86400000L;
		computeFromOffset((int) offset);
	}
	
	private void computeFromOffset(int offset)
	{
		new StringBuilder();
		int i, leap = 0, temp = 0;
		int y, m, d, sm;
		sm = 14;
		// Subtracts whole lunar years until the offset is used up. The year that overshoots is
		// added back below, leaving offset as the day index within year i.
		for (i = 1900; i < 2050 && offset > 0; i++)
		{
			temp = getYearDays(i);
			offset -= temp;
			sm += 12;
		}
		if (offset < 0)
		{
			offset += temp;
			i--;
			sm -= 12;
		}
		y = i;
		leap = getLeapMonth(i); // 闰哪个月
		this.leap = false;

		// Walks months in the same way. On reaching the month after the leap month, i is stepped
		// back once so the leap month's length is subtracted before moving on.
		for (i = 1; i < 13 && offset > 0; i++)
		{
			// 闰月
			if (leap > 0 && i == (leap + 1) && !this.leap)
			{
				--i;
				this.leap = true;
				temp = getLeapMonthDays(y); // 计算农历闰月天数
			} else
			{
				temp = getMonthDays( y,i);// 计算农历普通月天数
			}
			// 解除闰月
			offset -= temp;
			if (this.leap && i == (leap + 1)) this.leap = false;
			if (!this.leap) sm++;
		}
	
		// An offset of exactly zero with i at leap+1 means the next day starts a month. After the
		// regular month it starts the leap month, so i steps back and the flag is set; after the
		// leap month it starts the next regular month, so the flag is cleared.
		if (offset == 0 && leap > 0 && i == leap + 1)
			if (this.leap)
			{
				this.leap = false;
			} else
			{
				this.leap = true;
				--i;
				--sm;
			}
		// A month that overshot is added back, and i steps back to name it.
		if (offset < 0)
		{
			offset += temp;
			--i;
			--sm;
		}
		m = i;
		// offset is zero-based within the month: offset 0 from the base gives year 1900, month 1,
		// day 1, and offset 1 gives day 2.
		d = offset + 1;
		
		year = y;
		month = m;
		day = d;
	}



	/** 月份数字转成中文 */
	public String formatMonthCn(int month)
	{
		// The 闰 prefix follows this date's own leap flag, whatever month is passed in.
		return month <= 12 ? (leap ? "闰" + NUMERALS_CN[month -1] + "月" : NUMERALS_CN[month - 1] + "月") : "";	
	}

	/** 月份数字转成简单的中文 */
	public String formatMonthSimple(int month)
	{
		return month <= 12 ? (leap ? "闰" + MONTH_NAMES_CN[month -1] + "月": MONTH_NAMES_CN[month - 1] + "月") : "";	
	}
	
	public boolean isLeap() {
		return leap;
	}

	public String getChineseDate()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(formatMonthCn(month)).append(formatDayCn(day));
		return sb.toString();
	}

	public String getSimpleDate()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(formatMonthSimple(month)).append(formatDayCn(day));
		return sb.toString();
	}

	public String getFullDescription()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("农历").append(year).append("年").append(getChineseDate());
		return sb.toString();
	}

	public String getFullDescriptionSpaced()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("农历 ").append(formatYearCn(year)).append(" ").append(getChineseDate());
		return sb.toString();
	}

	@Override
	public String toString()
	{
		// The first day of a month shows the month name, using 正, 冬 and 腊 for months 1, 11 and 12;
		// every other day shows the day text.
		if(day == 1)
			switch(month)
				{
					case 1:return "正"+"月";
					case 11:return "冬"+"月";
					case 12:return "腊"+"月";
					default : return getMonthNumeral(month) + "月";
				}		
		return formatDayCn(day);
	}
	
	public int getYear() {
		return year;
	}

	public int getMonth() {
		// The month is stored one-based; callers such as FestivalHelper get it zero-based and add
		// 1 back.
		return month - 1;
	}

	public int getDay() {
		return day;
	}

	// The same values under the names the schedule screens use.

	public int getLunarYear() {
		return getYear();
	}

	public int getLunarMonth() {
		return getMonth();
	}

	public int getLunarDay() {
		return getDay();
	}

	public static String dayText(int d) {
		return formatDayCn(d);
	}

	public static String getLunarDayName(int d) {
		return formatDayCn(d);
	}

	public static String yearText(int y) {
		return formatYearCn(y);
	}

	public static String numberText(int n) {
		return getMonthNumeral(n);
	}

	public static String getChineseNumber(int n) {
		return getMonthNumeral(n);
	}

	public String getLunarText() {
		return getSimpleDate();
	}

	public String getLunarDateText() {
		return getChineseDate();
	}

	public String getMonthDayText() {
		return getChineseDate();
	}

	public String getFullDateText() {
		return getFullDescription();
	}
}
