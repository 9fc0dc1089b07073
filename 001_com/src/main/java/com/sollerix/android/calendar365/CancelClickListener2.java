/*
 * Click handler that ends the directory screen with result code 6, setting the result before
 * finish so the caller receives it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
	
	final CalendarRssDirectory directory;
	
	CancelClickListener2(CalendarRssDirectory paramCalendarRssDirectory) {
		this.directory = paramCalendarRssDirectory;
	}

	@Override
	public void onClick(View paramView) {
		this.directory.setResult(6);
		this.directory.finish();
	}
}
