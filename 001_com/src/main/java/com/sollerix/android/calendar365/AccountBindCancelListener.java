/*
 * Negative-button handler for the logout confirmation that AccountBindClickListener builds. It
 * takes no action, so choosing it only closes the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class AccountBindCancelListener implements DialogInterface.OnClickListener {
	final AccountBindClickListener parent;

	AccountBindCancelListener(AccountBindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
