/*
 * Passes a tap straight to MultiCalendar.confirmExit; the tapped view itself is ignored.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
	final MultiCalendar activity;

	RefreshClickListener3(MultiCalendar activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.confirmExit();
	}
}
