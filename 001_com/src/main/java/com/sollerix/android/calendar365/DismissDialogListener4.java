/*
 * Dialog button handler that just dismisses the dialog it belongs to, whichever button was
 * pressed.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DismissDialogListener4 implements
		android.content.DialogInterface.OnClickListener {
	final CalendarRssListDetail detail;

	DismissDialogListener4(CalendarRssListDetail instance2) {
		this.detail = instance2;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
