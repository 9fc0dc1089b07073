/*
 * OK handler of the unbind confirmation. It delegates entirely to syncAccount(true) on the owning
 * CalendarAccountManager, reached through the parent click listener.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class AccountUnbindOkListener implements DialogInterface.OnClickListener {
	final AccountUnbindClickListener parent;

	AccountUnbindOkListener(AccountUnbindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		parent.manager.syncAccount(true);
	}
}
