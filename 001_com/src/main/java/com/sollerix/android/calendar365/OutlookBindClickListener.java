/*
 * Opens BindOutlookActivity with request code 6 when the stored account is a registered user
 * (positive id, not the initial account) or has a non-empty weibo id. Otherwise it shows a dialog
 * whose positive button starts setup through OutlookBindSetupListener and whose negative button
 * starts login through OutlookBindBeforeListener.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;

class OutlookBindClickListener implements View.OnClickListener {

	final CalendarAccountManager manager;

	OutlookBindClickListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View arg0) {
		AccountInfo acct = manager.accountStore.getAccount();
		if (acct.getUserId() > 0 && !acct.isInitAccount()) {
			if (acct.getUserId() > 0) {
				Intent intent = new Intent();
				intent.setClass(manager, BindOutlookActivity.class);
				manager.startActivityForResult(intent, 6);
			} else
				Toast.makeText(manager, R.string.accoutmanager_bind_email_failed,
						Toast.LENGTH_SHORT).show();
		} else {
			// Example: userId 0 with weibo id "abc" still reaches BindOutlookActivity, while
			// userId 0 with a null or empty id gets the dialog.
			String weiboId = manager.accountStore.getAccount().getWeiboId();
			if (weiboId != null && weiboId.length() > 0) {
				Intent intent = new Intent();
				intent.setClass(manager, BindOutlookActivity.class);
				manager.startActivityForResult(intent, 6);
			} else {
				new AlertDialog.Builder(manager).setTitle(R.string.intent_failed)
						.setMessage(R.string.message_need_setup_first)
						.setPositiveButton(R.string.start_setup, new OutlookBindSetupListener(this))
						.setNegativeButton(R.string.start_login, new OutlookBindBeforeListener(this))
						.show();
			}
		}
	}
}
