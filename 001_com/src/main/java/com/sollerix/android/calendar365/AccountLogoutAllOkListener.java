/*
 * OK handler for the logout confirmation shown when a weibo id is bound but no registered user is.
 * It logs out through accountStore, calls clearSinaWeibo, refreshes the account status and rows on
 * screen, reschedules reminders and broadcasts the after-logout action. The manager screen stays
 * open afterwards.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.net.AlarmScheduler;

class AccountLogoutAllOkListener implements DialogInterface.OnClickListener {
	final AccountBindClickListener parent;

	AccountLogoutAllOkListener(AccountBindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.manager.accountStore.logout(true);
		parent.manager.clearSinaWeibo();
		parent.manager.refreshAccountStatus();
		parent.manager.updateWeiboBinding(false);
		parent.manager.refreshSinaRow();
		AlarmScheduler.scheduleReminders(parent.manager);
		parent.manager.sendBroadcast(new Intent("when.action.after.logout"));
	}

}
