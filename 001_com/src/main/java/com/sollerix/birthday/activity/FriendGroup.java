/*
 * Represents one titled group in the expandable friend list: a key shown as the group title and an
 * ordered member list filled by FriendListAdapter.filter. Positions passed to getMember index that
 * list directly.
 */
package com.sollerix.birthday.activity;

import java.util.ArrayList;
import java.util.List;

class FriendGroup {
    String key;
    List<WeiboFriend> members;
    final FindWeiboFriend friendActivity;

    public FriendGroup(FindWeiboFriend activity) {
        this.friendActivity = activity;
        members = new ArrayList<WeiboFriend>();
    }

    void addMember(WeiboFriend member) {
        members.add(member);
    }

    public int getMemberCount() {
        return members.size();
    }

    public WeiboFriend getMember(int position) {
        return members.get(position);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
