package com.sollerix.android.calendar365.tools.entities;

public class FriendIconTool extends ToolInfo{

	private static final long serialVersionUID = 4676037238522818800L;

	String title;
	int order;
	String name2;
	String iconPath;
	String url;
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public void setName2(String name2) {
		this.name2 = name2;
	}
	public String getName2() {
		return name2;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}
	public String getIconPath() {
		return iconPath;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}

	// A plugin icon row: package in url, activity class in iconPath, data in title, resource id
	// in order and image url in name2.
	public void setPackageName(String packageName) {
		this.url = packageName;
	}
	public void setClassName(String className) {
		this.iconPath = className;
	}
	public void setData(String data) {
		this.title = data;
	}
	public void setRsid(int rsid) {
		this.order = rsid;
	}
	public void setImageUrl(String imageUrl) {
		this.name2 = imageUrl;
	}
}
