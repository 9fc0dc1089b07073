/*
 * Click handler that closes the CalendarAccountManagerBefore screen by calling finish on it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class BeforeCloseClickListener implements View.OnClickListener {
	final CalendarAccountManagerBefore before;

	BeforeCloseClickListener(CalendarAccountManagerBefore before) {
		this.before = before;
	}

	@Override
	public void onClick(View arg0) {
		before.finish();
	}
}
