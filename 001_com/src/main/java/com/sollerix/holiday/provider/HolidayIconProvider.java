/*
 * Supplies the two holiday providers for the calendar's main screen and holds the state they
 * share: one Calendar and the holiday list from the latest isKnown call, which either item may
 * overwrite.
 */
package com.sollerix.holiday.provider;

import com.sollerix.birthday.util.BaseProvider;
import com.sollerix.birthday.util.ExtendedItemProviderBase;
import com.sollerix.birthday.util.ItemProviderBase;

import java.util.Calendar;
import java.util.List;

/**
 * 节日在日历主界面的数据源：当天有节日时的节日图标（HolidayIconItem）和当天的节日条目（HolidayListItem）。
 * 只取已下载并设为显示的类别。
 */
public class HolidayIconProvider extends BaseProvider {

	public static String authority = "com.sollerix.holiday.authority";

	Calendar calendar = Calendar.getInstance();

	// 最近一次isKnown查到的当天节日
	List holidays = null;

	@Override
	public ItemProviderBase createActivityProvider() {
		return new HolidayIconItem(this, getContext());
	}

	@Override
	public ExtendedItemProviderBase createListProvider() {
		return new HolidayListItem(this, getContext());
	}

}
