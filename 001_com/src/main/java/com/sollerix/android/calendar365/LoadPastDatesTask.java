package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.entities.DayInfoLoader;

import java.util.Calendar;
import java.util.List;

/**
 * Pull-to-refresh of the index list: loads the 30 days before startDate in the background and puts
 * them in front of the list.
 */
class LoadPastDatesTask extends AsyncTask<Void, Void, List> {
	static final int DAYS = 30;
	final CalendarIndex calendarIndex;
	Calendar newStart;

	LoadPastDatesTask(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	protected List doInBackground(Void... params) {
		newStart = (Calendar) calendarIndex.startDate.clone();
		newStart.add(Calendar.DAY_OF_MONTH, -DAYS);
		return DayInfoLoader.loadDays(calendarIndex, newStart, DAYS, true);
	}

	@Override
	protected void onPostExecute(List days) {
		CalendarIndex.eventList.addAll(0, days);
		calendarIndex.startDate = newStart;
		calendarIndex.eventAdapter.notifyDataSetChanged();
		calendarIndex.listView.setLastUpdatedText("已加载到: " + newStart.get(Calendar.YEAR) + "年"
				+ (newStart.get(Calendar.MONTH) + 1) + "月"
				+ newStart.get(Calendar.DAY_OF_MONTH) + "日");
		calendarIndex.listView.onRefreshComplete();
		// Keeps the row that was on top in place: the new days sit above it.
		calendarIndex.listView.setSelection(days.size() + calendarIndex.listView.getHeaderViewsCount());
		new HolidayLoadTask(calendarIndex).execute();
	}
}
