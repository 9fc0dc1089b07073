/*
 * Exposes one item whose title is a fixed activity class name string and whose subtitle is the
 * time last set by isKnown, in milliseconds. isKnown parses the term as epoch milliseconds into
 * the shared calendar. It reports the item as known only while HuangLiCache says no data is
 * available.
 */
package com.sollerix.android.calendar365.provider;

import android.content.Context;

import com.sollerix.birthday.util.ItemProviderBase;
import com.sollerix.huangli.data.HuangLiCache;

import java.util.Calendar;

class AlmanacQueryItem extends ItemProviderBase {

	final AlmanacProvider provider;
	HuangLiCache almanac;
	Calendar calendar = Calendar.getInstance();
	
	public AlmanacQueryItem(AlmanacProvider provider, Context context) {
		super(context);
		this.provider = provider;
		almanac = new HuangLiCache(context);
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public String getTitle(int id) {
		return "com.sollerix.huangli.activity.HuangLiQuery";
	}

	@Override
	public String getSubtitle(int id) {
		return calendar.getTimeInMillis() + "";
	}

	@Override
	public String getIconName(int id) {
		return null;
	}

	@Override
	public String getItemType(int id) {
		return null;
	}

	@Override
	public int getItemColor(int id) {
		return 2130838188;
	}

	@Override
	public boolean isKnown(String term) {
		calendar.setTimeInMillis(Long.parseLong(term));
		if(almanac.isDataAvailable())
			return false;
		return true;
	}

}
