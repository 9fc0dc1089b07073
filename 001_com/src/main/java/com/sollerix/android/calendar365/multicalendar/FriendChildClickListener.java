package com.sollerix.android.calendar365.multicalendar;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

class FriendChildClickListener implements ExpandableListView.OnChildClickListener {

    final MultiCalendarWeiboFriends friends;

    FriendChildClickListener(MultiCalendarWeiboFriends multicalendarweibofriends) {
        friends = multicalendarweibofriends;
    }

    public boolean onChildClick(ExpandableListView expandablelistview,
            View view, int groupPosition, int childPosition, long id) {
        LinearLayout linearlayout = (LinearLayout) view.findViewById(2131100334);
        WeiboFriend weibofriend = (WeiboFriend) friends.adapter.getChild(groupPosition,
                childPosition);
        String uid = weibofriend.getUid();
        if (weibofriend.isSelected()) {
            weibofriend.setSelected(false);
            // 4 is View.INVISIBLE, so the bar disappears but keeps its space. The 0 used below is
            // View.VISIBLE.
            linearlayout.setVisibility(4);
            // The contains guards mean this listener adds a uid at most once and skips removal
            // when the uid is absent.
            if (friends.weiboKeys.contains(uid))
                friends.weiboKeys.remove(uid);
        } else {
            weibofriend.setSelected(true);
            linearlayout.setVisibility(0);
            linearlayout.setBackgroundDrawable(friends.cardBackground);
            if (!friends.weiboKeys.contains(uid))
                friends.weiboKeys.add(uid);
        }
        // The title bar is switched only on the first toggle, and later taps leave it unchanged.
        if (!friends.showClearButton) {
            friends.showClearButton = true;
            friends.updateTitleBar(friends.getString(2131165839));
        }
        // Returning true tells the list that the click is handled.
        return true;
    }
}
