package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

/**
 * Tap on a day's picture: opens the subscriptions for that day. The tag is the day in millis.
 */
class IndexLinkClickListener implements View.OnClickListener {
	final CalendarIndex calendarIndex;

	IndexLinkClickListener(CalendarIndex index) {
		calendarIndex = index;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(calendarIndex, CalendarRss.class);
		intent.putExtra("time", ((Long) v.getTag()).longValue());
		calendarIndex.startActivity(intent);
	}
}
