/*
 * Empties the location text field of its CalendarScheduleLocation screen when the clear control is
 * tapped.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ClearLocationListener implements android.view.View.OnClickListener {
	final CalendarScheduleLocation location;
	
	public ClearLocationListener(CalendarScheduleLocation loc) {
		this.location = loc;
	}
	
	public void onClick(View v) {
		location.locationEdit.setText("");
	}
}
