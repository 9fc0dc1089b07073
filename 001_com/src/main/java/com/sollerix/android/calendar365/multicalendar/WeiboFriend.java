package com.sollerix.android.calendar365.multicalendar;

public class WeiboFriend {

	private String screenName;

	private String avatarUrl;
	
	private String profileUrl;
	
	private String description;
	
	private String pinyin;
	
	private int count;
	
	private String remarkName;
	
	private String uid;
	
	/**
	 * FriendsExpandableAdapter.filterFriends overwrites this flag from weiboKeys on each search,
	 * and FriendChildClickListener toggles it together with the key.
	 */
	private boolean selected;

    private int sequence;
	
	public String getRemarkName() {
		return remarkName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getScreenName() {
		return screenName;
	}

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getCount() {
		return count;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

    public int getSequence() {
        return sequence;
    }

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getDescription() {
		return description;
	}

	public String getUid() {
		return uid;
	}

	public String getPinyin() {
		return pinyin;
	}
}
