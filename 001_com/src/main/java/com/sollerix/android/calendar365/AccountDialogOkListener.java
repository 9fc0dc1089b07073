/*
 * Positive-button handler whose only action is calling openGoogleBindWebView on the owning
 * CalendarAccountManager.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class AccountDialogOkListener implements DialogInterface.OnClickListener {
	final CalendarAccountManager manager;

	AccountDialogOkListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.openGoogleBindWebView();
	}
}
