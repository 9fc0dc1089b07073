/*
 * Closes the detail screen with result code 3 and no data, setting the result before finish so the
 * caller gets it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class DetailCancelClickListener implements View.OnClickListener {
	final CalendarRssDirectoryDetail detail;
	
	DetailCancelClickListener(CalendarRssDirectoryDetail paramCalendarRssDirectoryDetail) {
		detail = paramCalendarRssDirectoryDetail;
	}

	@Override
	public void onClick(View view) {
		detail.setResult(3);
		detail.finish();
	}
}
