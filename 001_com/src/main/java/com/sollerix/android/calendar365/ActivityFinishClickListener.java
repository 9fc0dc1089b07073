/*
 * Click handler that closes the CalendarAccountManager screen by calling finish on it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ActivityFinishClickListener implements View.OnClickListener {
    final CalendarAccountManager manager;

    ActivityFinishClickListener(CalendarAccountManager manager) {
        this.manager = manager;
    }

	@Override
	public void onClick(View v) {
		manager.finish();
	}
}
