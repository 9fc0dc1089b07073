/*
 * Click listener whose onClick does nothing, so a tap has no effect.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
	final MultiCalendar activity;

	NoOpClickListener2(MultiCalendar activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
	}
}
