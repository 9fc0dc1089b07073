/*
 * Backs the calendar's activity slot for one day using state it shares with HolidayListItem
 * through the HolidayIconProvider. isKnown parses the date, asks HolidayDao for that day's
 * holidays and stores them in the provider's list. The other methods only read that list, so
 * isKnown must run for a date before getItemType is asked about it.
 */
package com.sollerix.holiday.provider;

import android.content.Context;

import com.sollerix.android.calendar365.R;
import com.sollerix.birthday.util.ItemProviderBase;
import com.sollerix.holiday.dao.HolidayDao;
import com.sollerix.holiday.model.HolidayRecord;

/**
 * 节日图标：当天有节日时一个图标，名称为当天第一个节日，点击打开节日列表。
 */
class HolidayIconItem extends ItemProviderBase {

	final HolidayIconProvider provider;

	public HolidayIconItem(HolidayIconProvider provider, Context context) {
		super(context);
		this.provider = provider;
	}

	@Override
	public int getCount() {
		// A null list (no lookup yet) and an empty list both give 0, and at most one item is shown
		// however many holidays fall on the day.
		return (provider.holidays == null || provider.holidays.size() == 0) ? 0 : 1;
	}

	@Override
	public String getTitle(int index) {
		return "com.sollerix.holiday.activity.HolidayActivity";
	}

	@Override
	public String getSubtitle(int index) {
		return null;
	}

	@Override
	public String getIconName(int index) {
		return null;
	}

	@Override
	public String getItemType(int index) {
		// The index is ignored and the first record is read, so this holds only after isKnown
		// found at least one holiday.
		return ((HolidayRecord) provider.holidays.get(0)).getName();
	}

	@Override
	public boolean isKnown(String date) {
		// date is epoch milliseconds as a decimal string. Setting the shared calendar also fixes
		// the day that HolidayListItem.getItemColor formats later.
		provider.calendar.setTimeInMillis(Long.parseLong(date));
		provider.holidays = new HolidayDao(provider.getContext()).getHolidaysOnDate(provider.calendar.getTime());
		return provider.holidays.size() > 0;
	}

	@Override
	public int getItemColor(int index) {
		return R.drawable.holiday_ic_launcher;
	}

}
