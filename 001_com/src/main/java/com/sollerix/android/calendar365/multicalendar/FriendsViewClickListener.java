/*
 * View click listener that asks the friends activity to confirm the current selection through
 * confirmSelection, whichever view was clicked.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class FriendsViewClickListener implements View.OnClickListener {

    final MultiCalendarWeiboFriends friends;

    FriendsViewClickListener(MultiCalendarWeiboFriends multicalendarweibofriends) {
        friends = multicalendarweibofriends;
    }

    public void onClick(View view) {
        friends.confirmSelection();
    }
}
