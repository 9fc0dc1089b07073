package com.sollerix.android.calendar365;

import android.view.View;

/**
 * Tap on the "load more" footer: loads the next 30 days.
 */
class IndexFooterClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexFooterClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		calendarIndex.loadMoreEvents();
	}
}
