/*
 * Negative-button handler for the unbind confirmation built by AccountUnbindClickListener. It
 * takes no action, so the dialog just closes and nothing is unbound.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class AccountUnbindCancelListener implements DialogInterface.OnClickListener {
	final AccountUnbindClickListener parent;

	AccountUnbindCancelListener(AccountUnbindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
