/*
 * Negative button of the login prompt shown by CreateCalendarClickListener; pressing it just
 * dismisses the dialog and starts nothing.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class CreateDismissClickListener implements DialogInterface.OnClickListener {
	final CreateCalendarClickListener owner;

	CreateDismissClickListener(CreateCalendarClickListener createcalendarclicklistener) {
		this.owner = createcalendarclicklistener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
