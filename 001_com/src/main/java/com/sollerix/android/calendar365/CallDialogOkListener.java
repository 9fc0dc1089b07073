/*
 * A dialog button listener with an empty body, so pressing its button only lets the dialog close.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class CallDialogOkListener implements android.content.DialogInterface.OnClickListener {

	final CalendarAboutItemClickListener parent;

	CallDialogOkListener(CalendarAboutItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
