/*
 * Click listener for the detail screen's info button; its onClick does nothing, so taps on the
 * button have no effect.
 */
package com.sollerix.holiday.activity;

import android.view.View;

class NoOpClickListener implements android.view.View.OnClickListener {
	final DetailActivity activity;

	NoOpClickListener(DetailActivity detailactivity) {
		activity = detailactivity;
	}

	@Override
	public void onClick(View v) {
	}
}
