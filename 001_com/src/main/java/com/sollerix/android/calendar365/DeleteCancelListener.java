/*
 * An empty listener for one of the logout dialog's buttons; the dialog closes, and no account
 * state changes.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {

	final CalendarAccountDeleteListener parent;

	DeleteCancelListener(CalendarAccountDeleteListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
