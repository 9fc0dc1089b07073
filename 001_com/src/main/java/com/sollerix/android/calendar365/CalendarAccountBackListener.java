/*
 * Finishes the CalendarAccountChange activity when its back control is clicked, leaving without
 * submitting the form.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CalendarAccountBackListener implements android.view.View.OnClickListener {

	final CalendarAccountChange activity;

	CalendarAccountBackListener(CalendarAccountChange activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
