package com.sollerix.android.calendar365;

import android.widget.AbsListView;
import android.widget.TextView;

import com.sollerix.android.calendar365.entities.DayInfo;
import com.sollerix.android.calendar365.net.DateUtils;

/**
 * Keeps the title on the year and month of the first row in view.
 */
class IndexScrollListener implements AbsListView.OnScrollListener {
	final CalendarIndex calendarIndex;

	IndexScrollListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The pull header comes before the first day row.
		int first = firstVisibleItem - calendarIndex.listView.getHeaderViewsCount();
		if (first < 0)
			first = 0;
		if (first < CalendarIndex.eventList.size()) {
			DayInfo day = (DayInfo) CalendarIndex.eventList.get(first);
			// DayInfo months are 1-based.
			((TextView) calendarIndex.findViewById(R.id.index_year)).setText(day.getYear() + "-"
					+ DateUtils.padTwoDigits(day.getMonth()));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
