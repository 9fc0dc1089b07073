/*
 * Extends ToolInfo with two strings, an icon url, an order number, a follow flag and a follow
 * label, each stored as given. The plugin accessors at the end add no storage of their own: each
 * reads or writes one of those same fields, so setAuthority replaces name3 and setPackageName
 * replaces url, and a bean filled under one set of names reads back under the other.
 */
package com.sollerix.android.calendar365.tools.entities;

public class FriendToolInfo extends ToolInfo{

	private static final long serialVersionUID = 8358526100229867000L;

	String name3;
	String iconUrl;
	String url;
	int order;
	boolean following;
	String followLabel;
	

	public String getFollowLabel() {
		return followLabel;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setFollowLabel(String followLabel) {
		this.followLabel = followLabel;
	}
	public void setFollowing(boolean following) {
		this.following = following;
	}
	public void setName3(String name3) {
		this.name3 = name3;
	}
	public boolean isFollowing() {
		return following;
	}
	public int getOrder() {
		return order;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName3() {
		return name3;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public String getUrl() {
		return url;
	}
	public String getIconUrl() {
		return iconUrl;
	}

	// A registered plugin keeps its authority in name3, its package in url, its version name in
	// iconUrl and its when_version in order.
	public String getAuthority() {
		return name3;
	}
	public void setAuthority(String authority) {
		this.name3 = authority;
	}
	public String getPackageName() {
		return url;
	}
	public void setPackageName(String packageName) {
		this.url = packageName;
	}
	public String getVersionName() {
		return iconUrl;
	}
	public void setVersionName(String versionName) {
		this.iconUrl = versionName;
	}
	/**
	 * when_version shares the int order field, so it starts at 0 just as order does.
	 */
	public int getWhenVersion() {
		return order;
	}
	public void setWhenVersion(int whenVersion) {
		this.order = whenVersion;
	}
}
