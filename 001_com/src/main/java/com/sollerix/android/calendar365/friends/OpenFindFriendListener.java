/*
 * Opens the FindFriend screen with the following ids of all current friends, so that screen knows
 * who is already a friend.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class OpenFindFriendListener implements View.OnClickListener {
  final FriendManager parent;
  
  OpenFindFriendListener(FriendManager parent) {
    this.parent = parent;
  }
  
  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    List<String> friendIds = new ArrayList<String>();
    // With no friend groups loaded the list passed on is empty, not null.
    if (parent.friendGroups != null) {
      // Friends from all groups are flattened into one list; each id is converted to a string for
      // the string-list extra.
      for (List<FriendEntry> group : (Collection<List<FriendEntry>>) parent.friendGroups.values()) {
        for (FriendEntry friend : group) {
          friendIds.add(friend.followingId + "");
        }
      }
    }
    // The ids are sent under the friends key; the loop that follows only prints them.
    intent.putStringArrayListExtra("friends", (ArrayList<String>)friendIds);
    System.out.println("the friends");
    for (int i = 0; i < friendIds.size(); i++)
      System.out.println(friendIds.get(i));
    intent.setClass(parent, FindFriend.class);
    parent.startActivity(intent);
  }
}
