/*
 * Checks the stored account with the server and posts a login notification when the server rejects
 * it.
 */
package com.sollerix.android.calendar365.service;

import android.util.Log;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;

class SessionCheckTask implements Runnable {
	final AlarmService service;

	SessionCheckTask(AlarmService service) {
		this.service = service;
	}

	public void run() {
		AccountControl control = new AccountControl(service);
		AccountInfo account = control.getAccount();
		Log.i("AccountCheck", "do check");
		// && binds tighter than ||: checks a registered non-initial account, or any account with a
		// non-empty weibo id.
		if (account.getUserId() > 0 && !account.isInitAccount()
				|| account.getWeiboId().length() > 0) {
			String result = control.checkAccount(
					account.getName(), account.getPassword(),
					account.getWeiboId());

			// "ok" and "unknownerror" post nothing; "needlogin" asks for a full re-login, any
			// other answer for the login alert.
			if (!result.equals("ok") && !result.equals("unknownerror")) {
				Log.i("AccountCheck", "check failed");
				service.showLoginNotification(
						service, result.equals("needlogin"));
			}
		}
	}
}
