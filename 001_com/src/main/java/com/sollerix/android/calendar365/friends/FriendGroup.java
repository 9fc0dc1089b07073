/*
 * A named group of FriendEntry items kept in insertion order and tied to the FriendManager screen
 * that created it; getItem casts each stored element back to FriendEntry.
 */
package com.sollerix.android.calendar365.friends;

import java.util.ArrayList;
import java.util.List;

class FriendGroup {
	final FriendManager							manager;
	List items;
	String 										name;

	public FriendGroup(FriendManager allgrouplist) {
		manager = allgrouplist;
		items = new ArrayList();
	}

	void addEntry(FriendEntry item) {
		items.add(item);
	}

	public int getCount() {
		return items.size();
	}

	public FriendEntry getItem(int location) {
		return (FriendEntry) items.get(location);
	}

	public void setName(String var) {
		name = var;
	}

	public String getName() {
		return name;
	}

}
