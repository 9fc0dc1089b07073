/*
 * Handles the bind/logout button on CalendarAccountManager by choosing one of three paths from the
 * stored AccountInfo. A registered user (positive id, not the initial account) gets a confirmation
 * whose OK runs AccountLogoutOkListener. Otherwise, a non-empty weibo id gets one whose OK runs
 * AccountLogoutAllOkListener. With neither, CalendarAccountManagerBefore opens for a result with
 * request code 0.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.entities.AccountInfo;

class AccountBindClickListener implements View.OnClickListener {
	final CalendarAccountManager manager;

	AccountBindClickListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View arg0) {
		AccountInfo acct = manager.accountStore.getAccount();
		// Example: userId 12 with isInitAccount false takes this dialog, while userId 0 falls
		// through to the weibo-id check.
		if (acct.getUserId() > 0 && !acct.isInitAccount()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(manager);
			builder.setTitle(R.string.dialog_title_confirmdelete);
			builder.setMessage(R.string.account_dialog_message_uncomplete);
			builder.setPositiveButton(R.string.ok, new AccountLogoutOkListener(this));
			builder.setNegativeButton(R.string.cancel, new AccountBindCancelListener(this));
			builder.show();
		} else {
			String weiboId = acct.getWeiboId();
			if (weiboId != null && weiboId.length() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(manager);
				builder.setTitle(R.string.dialog_title_confirmdelete);
				builder.setMessage(R.string.account_dialog_message_uncomplete);
				builder.setPositiveButton(R.string.ok, new AccountLogoutAllOkListener(this));
				builder.setNegativeButton(R.string.cancel, new AccountLogoutCancelListener(this));
				builder.show();
			} else {
				Intent logOut = new Intent(manager, CalendarAccountManagerBefore.class);
				manager.startActivityForResult(logOut, 0);
			}
		}
	}
}
