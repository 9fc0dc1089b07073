/*
 * Opens the manager screen from the holiday activity when the attached view is clicked. It uses an
 * explicit intent with no extras.
 */
package com.sollerix.holiday.activity;

import android.content.Intent;
import android.view.View;

class ManagerClickListener implements View.OnClickListener {
	final HolidayActivity activity;
	
	ManagerClickListener(HolidayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.setClass(activity, ManagerActivity.class);
		activity.startActivity(intent);
	}

}
