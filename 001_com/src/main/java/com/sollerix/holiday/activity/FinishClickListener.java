/*
 * Closes the holiday activity when the view it is attached to is clicked.
 */
package com.sollerix.holiday.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final HolidayActivity activity;
	
	FinishClickListener(HolidayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
