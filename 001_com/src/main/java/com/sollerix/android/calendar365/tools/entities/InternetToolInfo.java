package com.sollerix.android.calendar365.tools.entities;

public class InternetToolInfo extends ToolInfo{
	private static final long serialVersionUID = -936308727377653657L;

	String name4;
	String iconUrl;
	String description2;
	String link;
	String packageName;
	String appUrl;
	
	public String getPackageName() {
		return appUrl;
	}
	public void setPackageName(String packageName) {
		this.appUrl = packageName;
	}
	public String getName4() {
		return packageName;
	}
	public void setName4(String name4) {
		this.packageName = name4;
	}
	public String getIconUrl() {
		return name4;
	}
	public void setIconUrl(String iconUrl) {
		this.name4 = iconUrl;
	}
	public String getDescription2() {
		return iconUrl;
	}
	public void setDescription2(String description2) {
		this.iconUrl = description2;
	}
	public String getLink() {
		return description2;
	}
	public void setLink(String link) {
		this.description2 = link;
	}
	public String getAppUrl() {
		return link;
	}
	public void setAppUrl(String appUrl) {
		this.link = appUrl;
	}
}
