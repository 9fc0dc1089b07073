/*
 * Runs after each edit and hands the full current search text, not just the changed part, to the
 * friend list adapter's filter.
 */
package com.sollerix.android.calendar365.friends;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friend list by the text typed in the search box.
 */
class SearchTextWatcher implements TextWatcher {
	final FriendManager main;

	SearchTextWatcher(FriendManager parent) {
		this.main = parent;
	}

	public void afterTextChanged(Editable s) {
		FriendListAdapter adapter = (FriendListAdapter) main.friendList.getExpandableListAdapter();
		// getExpandableListAdapter is null until an adapter is set, so text typed before then is
		// ignored.
		if (adapter != null) {
			adapter.filter(s.toString());
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
