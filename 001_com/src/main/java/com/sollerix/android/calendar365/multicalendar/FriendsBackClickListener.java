/*
 * View click listener that closes the friends activity by calling finish, without calling
 * returnSelectedFriends.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class FriendsBackClickListener implements View.OnClickListener {

	final MultiCalendarWeiboFriends friends;

	FriendsBackClickListener(MultiCalendarWeiboFriends multicalendarweibofriends) {
		friends = multicalendarweibofriends;
	}

	public void onClick(View view) {
		friends.finish();
	}
}
