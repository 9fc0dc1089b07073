package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.OnRefreshListener;

/**
 * Pulling the list down loads the dates before the first one shown.
 */
class IndexRefreshListener implements OnRefreshListener {
	final CalendarIndex calendarIndex;

	IndexRefreshListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onRefresh() {
		calendarIndex.refreshEvents();
	}
}
