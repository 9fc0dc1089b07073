/*
 * Closes the calendar picker with RESULT_CANCELED and no data, so no calendar is reported.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

class SelectionCancelListener implements View.OnClickListener {
	final CalendarSelection selection;
	
	SelectionCancelListener(CalendarSelection selection) {
		this.selection = selection;
	}
	
	public void onClick(View v) {
		selection.setResult(Activity.RESULT_CANCELED);
		selection.finish();
	}
}
