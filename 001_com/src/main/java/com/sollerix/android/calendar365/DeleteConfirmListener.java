/*
 * Performs the confirmed logout through AccountControl. Only if the logout reports "ok" does it
 * clear the sync preferences, refresh the account screen and set result 1.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.net.AccountControl;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final CalendarAccountDeleteListener parent;

	DeleteConfirmListener(CalendarAccountDeleteListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {

		AccountControl accountControl = new AccountControl(parent.activity);
		// The logout runs directly inside this click handler, on the UI thread.
		String statusCode = accountControl.logout(true);

		if (statusCode.equals("ok")) {
			accountControl.clearSyncPreferences();
			parent.activity.refreshAccount();
			parent.activity.setResult(1);
		}
	}
}
