/*
 * Gives one entry per holiday of the day from the provider's shared list, which isKnown fills.
 * getTimestamp turns each entry into a numeric key, and getItemColor formats the looked-up day
 * from the shared calendar.
 */
package com.sollerix.holiday.provider;

import android.content.Context;

import com.sollerix.birthday.util.ExtendedItemProviderBase;
import com.sollerix.holiday.dao.HolidayDao;
import com.sollerix.holiday.model.HolidayRecord;

import java.text.SimpleDateFormat;

/**
 * 当天的节日条目，一个节日一条，点击打开该节日的详情。
 */
class HolidayListItem extends ExtendedItemProviderBase {

	final HolidayIconProvider provider;

	public HolidayListItem(HolidayIconProvider provider, Context context) {
		super(context);
		this.provider = provider;
	}

	@Override
	public int getCount() {
		// Before any lookup the list is null, which counts as no entries.
		return provider.holidays == null ? 0 : provider.holidays.size();
	}

	@Override
	public String getTitle(int index) {
		return ((HolidayRecord) provider.holidays.get(index)).getName();
	}

	@Override
	public String getSubtitle(int index) {
		return "#f85080";
	}

	@Override
	public boolean isKnown(String date) {
		provider.calendar.setTimeInMillis(Long.parseLong(date));
		provider.holidays = new HolidayDao(provider.getContext()).getHolidaysOnDate(provider.calendar.getTime());
		return provider.holidays.size() > 0;
	}

	// 类型（beginTime）*100000+节日id，与节日列表打开详情时的id相同
	@Override
	public long getTimestamp(int index) {
		HolidayRecord holiday = (HolidayRecord) provider.holidays.get(index);
		// For example, beginTime 2 and id 37 give 200037. Types stay apart only while ids stay
		// below 100000.
		return holiday.getBeginTime() * 100000 + holiday.getId();
	}

	@Override
	public String getPackageName(int index) {
		return "com.sollerix.holiday.activity.DetailActivity";
	}

	@Override
	public String getItemType(int index) {
		return "节日";
	}

	@Override
	public String getItemColor(int index) {
		// Only yyyy, MM and dd are pattern letters here; the digits, colon and Chinese text pass
		// through unchanged, so 1 Oct 2015 gives "2015-10-01 09:00 全天". The day comes from the
		// calendar set by the latest isKnown call.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd 09:00 全天");
		return format.format(provider.calendar.getTime());
	}

}
