/*
 * Closes the location screen with RESULT_CANCELED and no data Intent, so no location is returned.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

class LocationCancelListener implements View.OnClickListener {
	final CalendarScheduleLocation location;
	
	public LocationCancelListener(CalendarScheduleLocation loc) {
		this.location = loc;
	}

	public void onClick(View v) {
		location.setResult(Activity.RESULT_CANCELED);
		location.finish();
	}
}
