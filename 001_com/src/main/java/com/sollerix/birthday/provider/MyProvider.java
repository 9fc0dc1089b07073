/*
 * Holds the state its two item sources share: a calendar for the queried day and that day's
 * birthday list, both filled by isKnown on either source and read by the other getters.
 */
package com.sollerix.birthday.provider;

import com.sollerix.birthday.util.BaseProvider;
import com.sollerix.birthday.util.ExtendedItemProviderBase;
import com.sollerix.birthday.util.ItemProviderBase;

import java.util.Calendar;
import java.util.List;

public class MyProvider extends BaseProvider {

	public static String authority = "com.sollerix.birthday.authority";

	Calendar calendar = Calendar.getInstance();

	List birthdays = null;            // 当前日期的生日列表

	@Override
	public ItemProviderBase createActivityProvider() {
		return new ActivityProvider(this, getContext());
	}

	@Override
	public ExtendedItemProviderBase createListProvider() {
		return new ListProvider(this, getContext());
	}

}
