/*
 * Returns to HolidayActivity with FLAG_ACTIVITY_CLEAR_TOP, clearing the activities above an
 * existing list instance, then finishes the detail screen.
 */
package com.sollerix.holiday.activity;

import android.content.Intent;
import android.view.View;

class HomeClickListener implements android.view.View.OnClickListener {
	final DetailActivity activity;

	HomeClickListener(DetailActivity detailactivity) {
		activity = detailactivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, HolidayActivity.class);
		intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}
