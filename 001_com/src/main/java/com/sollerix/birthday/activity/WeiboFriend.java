/*
 * Holds one friend entry from a parsed friend list: display name, avatar URL, subtitle, screen
 * name, type, uid and a selected flag, each set through a setter. Only name, avatar URL, subtitle
 * and selected have getters, which FriendListAdapter reads for filtering and row display.
 */
package com.sollerix.birthday.activity;

class WeiboFriend {
	private String name;
	private String avatarUrl;
	private String subtitle;
	private String screenName;
	private int type;
	private String uid;
	private boolean selected;
	final FindWeiboFriend friendActivity;

	WeiboFriend(FindWeiboFriend activity) {
		this.friendActivity = activity;
	}

	public String getName() {
		return name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
}
