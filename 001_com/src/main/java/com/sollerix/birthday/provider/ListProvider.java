/*
 * Exposes the birthdays of one day as rows: isKnown loads the list for a millisecond timestamp
 * into MyProvider, then getCount, getTitle, getItemType and getTimestamp index into that shared
 * list. Titles show the name with an age where one can be computed, the item type slot carries the
 * formatted birth date, and the timestamp slot carries the birthday id. A missing list or an index
 * past the end yields an empty string or 0 instead of an exception.
 */
package com.sollerix.birthday.provider;

import android.content.Context;

import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.logic.BirthdayAlarmScheduler;
import com.sollerix.birthday.util.BirthdayTextUtils;
import com.sollerix.birthday.util.ExtendedItemProviderBase;

import java.text.SimpleDateFormat;

/**
 * [功能说明]: item list类型数据源
 */
class ListProvider extends ExtendedItemProviderBase {

	final MyProvider provider;	// 必须初始化，以便访问provider的成员

	public ListProvider(MyProvider provider, Context context) {
		super(context);
		this.provider = provider;
	}

	/**
	 * 格式化一个生日的title信息
	 * @param birthday  生日的数据
	 * @return 格式化后的title信息
	 */
	private String formatTitle(Birthday birthday) {
		String strTitle;
		// Without a year no age can be computed, so the name-only format is used; the same format
		// is the fallback for a negative age below.
		if(birthday.getYear() == 0){         //若用户没有输入年份
			String strFormat = provider.getContext().getString(2131165326);
			strTitle = String.format(strFormat, birthday.getName());
		} else {
			// Age is measured at the day held in provider.calendar, which isKnown set, not at
			// today; lunar handling is chosen when the calendar type equals "L" in either case.
			int ageYear = BirthdayTextUtils.computeAgeAt(provider.getContext(), provider.calendar,
					birthday.getYear(), birthday.getMonth(), birthday.getDay(), birthday.getCalendarType().equalsIgnoreCase("L"));
			// A positive age fills a name-and-age format, exactly 0 uses its own name-only format,
			// and a negative age falls back to the no-year format.
			if(ageYear > 0){
				String strFormat = provider.getContext().getString(2131165327);
				strTitle = String.format(strFormat, birthday.getName(), ageYear);
			} else if(ageYear == 0) {
				String strFormat = provider.getContext().getString(2131165328);
				strTitle = String.format(strFormat, birthday.getName());
			} else {
				String strFormat = provider.getContext().getString(2131165326);
				strTitle = String.format(strFormat, birthday.getName());
			}
		}
		return strTitle;
	}

	/**
	 * 格式化一个生日的detail信息
	 * @param birthday  生日的数据
	 * @return 格式化后的detail信息
	 */
	private String formatDetail(Birthday birthday) {
		return BirthdayTextUtils.formatDate(provider.getContext(), birthday.getYear(), birthday.getMonth(), birthday.getDay(), birthday.getCalendarType().equalsIgnoreCase("L"));
	}
	
	@Override
	public int getCount() {
		if (provider.birthdays == null)
			return 0;
		else
			return provider.birthdays.size();
	}

	@Override
	public String getTitle(int index) {
	    String strTitle = "";

		// Covers both isKnown not having run yet and an index past the end; either case gives an
		// empty title.
		if (provider.birthdays == null || provider.birthdays.size() <= index) {
			return strTitle;
		} else {
			return formatTitle((Birthday)provider.birthdays.get(index));
		}
	}

	@Override
	public String getSubtitle(int index) {
		// The same fixed colour string is returned as the subtitle for every row.
		return "#f85080";
	}

	@Override
	public boolean isKnown(String date) {
		// 由when app检索，该day是否在生日日历中
		provider.calendar.setTimeInMillis(Long.parseLong(date));
		// Shares provider.birthdays with ActivityProvider; a non-numeric date makes Long.parseLong
		// throw.
		provider.birthdays =  BirthdayAlarmScheduler.getInstance(provider.getContext()).getBirthdays(provider.calendar);

		if ((provider.birthdays == null) || (provider.birthdays.size() == 0)) {
			return false;
		}

		return true;
	}
	
	@Override
	public long getTimestamp(int index) {
		if (provider.birthdays == null || provider.birthdays.size() <= index) {
			return 0;
		} else {
			// The timestamp slot carries the birthday's id, not a time.
			return ((Birthday)provider.birthdays.get(index)).getId();
		}
	}

	@Override
	public String getItemType(int index) {
	    String strDetail = "";

	    if (provider.birthdays == null || provider.birthdays.size() <= index) {
	    	return strDetail;
	    } else {
	    	return formatDetail((Birthday)provider.birthdays.get(index));
	    }
	}

	@Override
	public String getItemColor(int index) {
		// Ignores index: formats the day in provider.calendar, and since digits, the colon and the
		// Chinese characters are not pattern letters, "09:00 全天" is copied after the date as it
		// stands.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 09:00 全天");
		String beginTime = formatter.format(provider.calendar.getTime());
		return beginTime;
	}

	@Override
	public String getPackageName(int index) {
		// An activity class name is returned in the package-name slot, the same for every row.
		return "com.sollerix.birthday.activity.EditBirthdayActivity";

	}
}
