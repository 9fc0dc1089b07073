/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed, leaving the
 * list detail screen open.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
	final CalendarRssListDetail detail;
	
	DismissDialogListener3(CalendarRssListDetail paramCalendarRssListDetail) {
		detail = paramCalendarRssListDetail;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
