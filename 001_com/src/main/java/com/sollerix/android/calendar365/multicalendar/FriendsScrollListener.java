/*
 * Scroll listener holding the friends activity whose two callbacks take no action for any scroll
 * position or state.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.widget.AbsListView;

class FriendsScrollListener implements AbsListView.OnScrollListener {

	final MultiCalendarWeiboFriends friends;

	FriendsScrollListener(MultiCalendarWeiboFriends multicalendarweibofriends) {
		friends = multicalendarweibofriends;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k) {
	}

	public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
		// The switch has no cases, so every scroll state passes through without effect.
		switch (scrollState) {
		}
	}
}
