/*
 * Broadcast receiver that makes CalendarAccountManager redraw its account status when it fires.
 * The intent's action and extras are ignored, so every delivered broadcast triggers the same
 * refresh.
 */
package com.sollerix.android.calendar365;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AccountRefreshReceiver extends BroadcastReceiver {
	final CalendarAccountManager manager;

	AccountRefreshReceiver(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		manager.refreshAccountStatus();
	}
}
