/*
 * Closes the settings screen when its close control is tapped.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SetupCloseListener implements android.view.View.OnClickListener {
	final CalendarSetup setup;

	SetupCloseListener(CalendarSetup instance2) {
		this.setup = instance2;
	}

	public void onClick(View v) {
		setup.finish();
	}
}
