/*
 * OK handler for the logout confirmation shown to a registered user. Only when accountStore.logout
 * returns "ok" does it call clearSinaWeibo, reschedule reminders, broadcast the after-logout
 * action, open CalendarAccountManagerBefore and finish the manager screen. Any other result does
 * nothing further here.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.net.AlarmScheduler;

class AccountLogoutOkListener implements DialogInterface.OnClickListener {
	final AccountBindClickListener parent;

	AccountLogoutOkListener(AccountBindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String result = parent.manager.accountStore.logout(true);
		if (result.equals("ok")) {
			parent.manager.clearSinaWeibo();
			AlarmScheduler.scheduleReminders(parent.manager);
			parent.manager.sendBroadcast(new Intent("when.action.after.logout"));
			parent.manager.startActivity(new Intent(parent.manager, CalendarAccountManagerBefore.class));
			parent.manager.finish();
		}
	}
}
