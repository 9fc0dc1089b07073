package com.sollerix.birthday.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the friend list by the text typed into the search box.
 */
class SearchTextWatcher implements TextWatcher {
	final FindWeiboFriend activity;

	SearchTextWatcher(FindWeiboFriend activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Nothing to filter until a friend list has been loaded into the adapter.
		FriendListAdapter adapter = (FriendListAdapter) activity.friendList.getExpandableListAdapter();
		if (adapter != null && activity.friendGroups != null) {
			adapter.filter(s.toString());
		}
	}
}
