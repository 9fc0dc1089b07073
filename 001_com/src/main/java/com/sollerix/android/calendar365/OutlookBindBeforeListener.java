/*
 * Negative-button handler of the set-up-first dialog from OutlookBindClickListener. It opens
 * CalendarAccountManagerBefore for a result with request code 0 so the user can log in.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class OutlookBindBeforeListener implements DialogInterface.OnClickListener {
	final OutlookBindClickListener parent;

	OutlookBindBeforeListener(OutlookBindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		Intent logInBefore = new Intent(parent.manager, CalendarAccountManagerBefore.class);
		parent.manager.startActivityForResult(logInBefore, 0);
	}
}
