/*
 * Dialog button listener whose every click calls returnSelectedFriends on the friends activity;
 * the dialog and button index are ignored.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class FriendsDialogRefreshListener implements DialogInterface.OnClickListener {

	final MultiCalendarWeiboFriends friends;

	FriendsDialogRefreshListener(
			MultiCalendarWeiboFriends multicalendarweibofriends) {
		friends = multicalendarweibofriends;
	}

	public void onClick(DialogInterface dialog, int which) {
		friends.returnSelectedFriends();
	}
}
