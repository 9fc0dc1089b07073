/*
 * Toggles a friend's selection when its row in the expandable list is tapped, then refreshes the
 * list so the new state is drawn.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.widget.ExpandableListView;

class FriendChildClickListener implements ExpandableListView.OnChildClickListener {
	final FindWeiboFriend activity;
	
	FriendChildClickListener(FindWeiboFriend activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id){
		FriendListAdapter adapter = (FriendListAdapter)parent.getExpandableListAdapter();
		WeiboFriend child = (WeiboFriend)adapter.getChild(groupPosition, childPosition);
		child.setSelected(!child.isSelected());
		adapter.notifyDataSetChanged();
		// Returning true tells the list that the click was handled.
		return true;
	}
}
