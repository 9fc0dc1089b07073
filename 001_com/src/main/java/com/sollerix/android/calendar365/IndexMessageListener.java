package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.messagebox.MessageChangeListener;

class IndexMessageListener implements MessageChangeListener {
	final CalendarIndex calendarIndex;

	IndexMessageListener(CalendarIndex index) {
		calendarIndex = index;
	}

	/**
	 * Any change in the message counts redraws the badge; the counts themselves are ignored.
	 */
	@Override
	public void onMessageChanged(int type, int count) {
		calendarIndex.updateBadge();
	}
}
