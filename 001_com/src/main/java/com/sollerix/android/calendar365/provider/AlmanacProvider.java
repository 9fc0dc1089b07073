/*
 * Returns the two item providers that BaseProvider asks for, each built with this provider and its
 * context.
 */
package com.sollerix.android.calendar365.provider;

import com.sollerix.birthday.util.BaseProvider;
import com.sollerix.birthday.util.ExtendedItemProviderBase;
import com.sollerix.birthday.util.ItemProviderBase;

/**
 * 黄历在日历主界面的数据源：黄历图标（AlmanacQueryItem）和今日黄历条目（AlmanacTodayItem）。
 */
public class AlmanacProvider extends BaseProvider {

	/**
	 * Static field that all instances share, holding this provider's authority string.
	 */
	public static String authority = "com.sollerix.android.calendar365.almanac.authority";

	@Override
	public ItemProviderBase createActivityProvider() {
		return new AlmanacQueryItem(this, getContext());
	}

	@Override
	public ExtendedItemProviderBase createListProvider() {
		return new AlmanacTodayItem(this, getContext());
	}

}
