/*
 * Finishes the CalendarRssListDetail activity on click and sets no result first.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseClickListener4 implements android.view.View.OnClickListener {
	final CalendarRssListDetail detail;

	CloseClickListener4(CalendarRssListDetail instance2) {
		this.detail = instance2;
	}

	public void onClick(View v) {
		detail.finish();
	}
}
