/*
 * Forwards a click on the edit screen's button to CalendarAccountEdit.save, which does all the
 * work.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CalendarAccountEditButtonListener implements android.view.View.OnClickListener {

	final CalendarAccountEdit activity;

	CalendarAccountEditButtonListener(CalendarAccountEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.save();
	}
}
