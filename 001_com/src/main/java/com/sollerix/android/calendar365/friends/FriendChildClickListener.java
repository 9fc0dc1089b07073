/*
 * Opens FriendDetail for a tapped child row of the friend list, passing the friend's name,
 * following id and image.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class FriendChildClickListener implements ExpandableListView.OnChildClickListener {
    final FriendManager parent;

    FriendChildClickListener(FriendManager parent) {
        this.parent = parent;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent1, View v, int groupPosition,
            int childPosition, long id) {
        FriendListAdapter adapter = (FriendListAdapter) parent1.getExpandableListAdapter();
        // The child is fetched from the list's own adapter, so group and child positions match
        // what was tapped.
        FriendEntry entry = (FriendEntry) adapter.getChild(groupPosition, childPosition);
        Intent intent = new Intent();
        intent.setClass(parent, FriendDetail.class);
        intent.putExtra("showName", entry.getName());
        intent.putExtra("id", entry.getFollowingId());
        intent.putExtra("img", entry.getImageUrl());
        // Every entry in this list is an existing friend, so isFriend is always true here.
        intent.putExtra("isFriend", true);
        // Request code 2 lets FriendManager recognise the result when the detail screen closes.
        parent.startActivityForResult(intent, 2);
        // Returning true marks the click as handled.
        return true;
    }
}
