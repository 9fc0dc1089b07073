/*
 * Dialog button listener that finishes the friends activity whichever button triggered it, as the
 * back-click listener does.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

class FriendsDialogFinishListener implements DialogInterface.OnClickListener {

	final MultiCalendarWeiboFriends friends;

	FriendsDialogFinishListener(MultiCalendarWeiboFriends multicalendarweibofriends) {
		friends = multicalendarweibofriends;
	}

	public void onClick(DialogInterface dialog, int which) {
		friends.finish();
	}
}
