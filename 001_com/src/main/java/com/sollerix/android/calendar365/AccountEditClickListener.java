/*
 * Opens the account screen that fits the stored account. A registered user (positive id, not the
 * initial account) goes to CalendarAccountEdit with request code 5, and anyone else goes to
 * CalendarAccountSetup with request code 2, so the two screens report back under different request
 * codes.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.entities.AccountInfo;

class AccountEditClickListener implements View.OnClickListener {
	final CalendarAccountManager manager;

	AccountEditClickListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View arg0) {
		AccountInfo acct = manager.accountStore.getAccount();
		if (acct.getUserId() > 0 && !acct.isInitAccount()) {
			Intent i = new Intent(manager, CalendarAccountEdit.class);
			manager.startActivityForResult(i, 5);
		} else {
			Intent i = new Intent(manager, CalendarAccountSetup.class);
			manager.startActivityForResult(i, 2);
		}
	}
}
