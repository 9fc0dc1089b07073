/*
 * Shows the delete confirmation for the account binding; nothing is removed by this click itself.
 * The work happens only if the user picks OK, where AccountUnbindOkListener calls
 * syncAccount(true), while the cancel listener leaves everything untouched.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class AccountUnbindClickListener implements View.OnClickListener {
	final CalendarAccountManager manager;

	AccountUnbindClickListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View arg0) {
		new AlertDialog.Builder(manager)
				.setTitle(R.string.dialog_title_confirmdelete).setMessage(R.string.dialog_message_confirmdelete)
				.setPositiveButton(R.string.ok, new AccountUnbindOkListener(this))
				.setNegativeButton(R.string.cancel, new AccountUnbindCancelListener(this))
				.show();
	}
}
