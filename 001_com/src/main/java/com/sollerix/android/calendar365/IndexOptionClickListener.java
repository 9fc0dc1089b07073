package com.sollerix.android.calendar365;

import android.view.View;

/**
 * Opens the view menu, like the menu key.
 */
class IndexOptionClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexOptionClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		calendarIndex.findViewById(R.id.skip_to_today).performClick();
	}
}
