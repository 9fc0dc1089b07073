/*
 * Finishes the directory screen with result code 3, set before finish so the caller receives it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class DoneClickListener implements View.OnClickListener {

	final CalendarRssDirectory directory;
	
	DoneClickListener(CalendarRssDirectory paramCalendarRssDirectory) {
		directory = paramCalendarRssDirectory;
	}

	@Override
	public void onClick(View view) {
		directory.setResult(3);
		directory.finish();
	}
}
