/*
 * Passes the whole search text after each edit to the FriendsExpandableAdapter of
 * MultiCalendarWeiboFriends.friendList; the other two TextWatcher callbacks do nothing.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the weibo friends by the text typed in the search box.
 */
class FriendsTextWatcher implements TextWatcher {
    final MultiCalendarWeiboFriends friends;

    FriendsTextWatcher(MultiCalendarWeiboFriends friends) {
        this.friends = friends;
    }

    public void afterTextChanged(Editable s) {
        FriendsExpandableAdapter adapter = (FriendsExpandableAdapter) this.friends.friendList.getExpandableListAdapter();
        // While no adapter has been set this is null, so early typing is ignored.
        if (adapter != null) {
            adapter.filterFriends(s.toString());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
