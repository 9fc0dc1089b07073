/*
 * Acts as the one-entry activity source for the shared MyProvider: isKnown looks up the birthdays
 * for a day and stores them in the provider, and getCount then reports one entry whenever that
 * stored list is non-null.
 */
package com.sollerix.birthday.provider;

import android.content.Context;

import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.util.ItemProviderBase;

/**
 * [功能说明]: activity类型数据源
 */
class ActivityProvider extends ItemProviderBase 	{

	final MyProvider provider;			// 必须初始化，以便访问provider的成员

	public ActivityProvider(MyProvider provider, Context context) {
		super(context);
		this.provider = provider;
	}

	@Override
	public int getCount() {
		// Relies on an earlier isKnown call; an empty but non-null list still counts as one entry.
		if (provider.birthdays == null) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public String getTitle(int index) {
		return "com.sollerix.birthday.activity.BirthdayActivity";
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
		return null;
	}

	@Override
	public boolean isKnown(String date) {
		// 由when app检索，该day是否在生日日历中
		provider.calendar.setTimeInMillis(Long.parseLong(date));
		// date must be a decimal millisecond string or Long.parseLong throws; the result
		// overwrites the list that ListProvider also reads, so the last isKnown call on either
		// source decides what both report.
		provider.birthdays =  BirthdayAlarmScheduler.getInstance(provider.getContext()).getBirthdays(provider.calendar);

		if ((provider.birthdays == null) || (provider.birthdays.size() == 0)) {
			return false;
		}
		return true;
	}
	
	@Override
	public int getItemColor(int index){
		return 2130837605;	// drawable 资源 id
	}

}
