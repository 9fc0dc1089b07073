/*
 * Builds one item for the almanac entry of the day given to isKnown as epoch milliseconds. isKnown
 * sets the shared calendar, packs its date into a yyyyMMdd integer and loads the AlmanacEntry. The
 * getters read that calendar and entry, so dayInfo is null until isKnown has returned true.
 */
package com.sollerix.android.calendar365.provider;

import android.content.Context;

import com.sollerix.android.calendar365.almanac.AlmanacEntry;
import com.sollerix.android.calendar365.almanac.AlmanacQuery;
import com.sollerix.birthday.util.ExtendedItemProviderBase;
import com.sollerix.huangli.data.HuangLiCache;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class AlmanacTodayItem extends ExtendedItemProviderBase {

	final AlmanacProvider provider;
	HuangLiCache huangLiSettings;
	Calendar calendar = Calendar.getInstance();
	AlmanacEntry dayInfo;
	
	public AlmanacTodayItem(AlmanacProvider provider, Context context) {
		super(context);
		this.provider = provider;
		huangLiSettings = new HuangLiCache(context);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public String getTitle(int id) {
		return "宜："+dayInfo.getYi() + "   忌："+dayInfo.getJi();
	}

	@Override
	public String getSubtitle(int id) {
		return "#f85080";
	}

	@Override
	public long getTimestamp(int id) {
		return calendar.getTimeInMillis();
	}

	@Override
	public String getPackageName(int id) {
		return "com.sollerix.huangli.activity.HuangLiQuery";
	}

	@Override
	public String getItemType(int id) {
		return "今日黄历";
	}

	@Override
	public String getItemColor(int id) {
		// The 09:00 in the pattern is literal text, so only the date part comes from the calendar.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 09:00");
		return format.format(calendar.getTime());
	}

	@Override
	public boolean isKnown(String term) {
		// The calendar is left unchanged when the cache has no data; Long.parseLong throws
		// NumberFormatException for a non-numeric term.
		if(!huangLiSettings.isDataAvailable())
			return false;
		calendar.setTimeInMillis(Long.parseLong(term));
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1; month 3, day 5 then add 300 + 5 = 305 to
		// year*10000.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		int date = year * 10000 + month * 100 + day;
		AlmanacQuery query = new AlmanacQuery();
		dayInfo = query.getAlmanac(date, provider.getContext());
		// A missing entry, or one with a zero count, leaves the item unknown.
		if(dayInfo==null || (dayInfo != null && dayInfo.getCount() == 0))
			return false;
		
		return true;
	}

}
