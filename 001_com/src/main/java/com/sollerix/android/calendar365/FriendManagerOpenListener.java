/*
 * Click handler that opens the FriendManager activity from CalendarAccountManager. It uses plain
 * startActivity, so no result comes back to the manager.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.friends.FriendManager;

class FriendManagerOpenListener implements View.OnClickListener {
	final CalendarAccountManager manager;

	FriendManagerOpenListener(CalendarAccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		i.setClass(manager, FriendManager.class);
		manager.startActivity(i);
	}
}
