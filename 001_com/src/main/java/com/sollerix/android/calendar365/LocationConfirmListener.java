/*
 * Confirms the location screen with RESULT_OK and sends the text back under the "location" extra
 * only when the field is not empty.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class LocationConfirmListener implements View.OnClickListener {
	final CalendarScheduleLocation location;
	
	public LocationConfirmListener(CalendarScheduleLocation loc) {
		this.location = loc;
	}

	public void onClick(View v) {
		String retStr = location.locationEdit.getText().toString();
		// An empty field still counts as OK but sends no Intent, so the caller receives null data
		// rather than an empty string.
		if (retStr == null || retStr.equals("")) {
			location.setResult(Activity.RESULT_OK);
		} else {
			Intent intent = new Intent();
			intent.putExtra("location", location.locationEdit.getText()
					.toString());
			location.setResult(Activity.RESULT_OK, intent);
		}
		location.finish();
	}
}
