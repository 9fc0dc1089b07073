/*
 * Receives the result of an AccountManager token request for the CalendarAccountManager screen. On
 * success it writes the returned account name and auth token into the stored AccountInfo, saves
 * it, refreshes the binding row and asks SyncScheduler for a full sync. A missing name or token
 * shows the unbind dialog instead.
 */
package com.sollerix.android.calendar365;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import com.gallavio.sync.adapter.SyncScheduler;
import com.sollerix.android.calendar365.entities.AccountInfo;

class AccountAuthCallback implements AccountManagerCallback {
	final CalendarAccountManager manager;

	AccountAuthCallback(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void run(AccountManagerFuture future) {
		try {
			// getResult throws if the request was cancelled or failed. That lands in the catch
			// below, which shows the same dialog as a missing value.
			Bundle bundle = (Bundle) future.getResult();

			String accountName = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
			String authToken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

			if (accountName == null || authToken == null) {
				manager.showUnbindDialog();
			} else {
				AccountInfo acct = manager.accountStore.getAccount();
				acct.setGoogleAccount(accountName);
				acct.setAuthToken(authToken);
				acct.setGoogleAccountState(3);
				manager.accountStore.saveAccount(acct);
				manager.updateWeiboBinding(true);
				new SyncScheduler(manager).requestFullSync();
			}
		} catch (Exception e) {
			manager.showUnbindDialog();
			e.printStackTrace();
		}
	}
}
