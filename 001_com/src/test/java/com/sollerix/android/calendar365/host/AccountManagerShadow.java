package com.sollerix.android.calendar365.host;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * Host part: Robolectric's AccountManager lacks getAuthTokenByFeatures on this SDK: it takes the
 * first account of the type, as the account picker would with one account, and asks for its token.
 */
@Implements(AccountManager.class)
public class AccountManagerShadow extends ShadowAccountManager {
	@Implementation
	protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
			String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
			AccountManagerCallback<Bundle> callback, Handler handler) {
		return getAuthToken(getAccountsByType(accountType)[0], authTokenType, getAuthTokenOptions, activity,
				callback, handler);
	}
}
