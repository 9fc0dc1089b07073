/*
 * Finishes the CalendarAbout activity when its back control is clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CalendarAboutBackListener implements android.view.View.OnClickListener {

	final CalendarAbout about;

	CalendarAboutBackListener(CalendarAbout about) {
		this.about = about;
	}

	@Override
	public void onClick(View v) {
		about.finish();
	}
}
