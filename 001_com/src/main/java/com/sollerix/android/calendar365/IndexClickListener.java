package com.sollerix.android.calendar365;

import android.view.View;

/**
 * The "today" button: scrolls the list back to today's row.
 */
class IndexClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		calendarIndex.resetToToday();
	}
}
