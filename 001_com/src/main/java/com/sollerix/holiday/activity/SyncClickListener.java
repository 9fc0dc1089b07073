/*
 * On click, starts a HolidayListTask with the clicked view, its context and the activity's self
 * reference, passing "holidaylist" as the argument.
 */
package com.sollerix.holiday.activity;

import android.view.View;
import com.sollerix.holiday.dao.HolidayListTask;

class SyncClickListener implements View.OnClickListener {
	final HolidayActivity activity;
	
	SyncClickListener(HolidayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new HolidayListTask(v.getContext(), v, activity.self).execute("holidaylist");
	}

}
