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

	// The list fields are kept under the accessors the tool screens read: version in name4,
	// author in iconUrl, size in description2 (shown on the date line), thumb in link, file url
	// in appUrl.
	public String getVersion() {
		return getName4();
	}
	public void setVersion(String version) {
		setName4(version);
	}
	public void setAuthor(String author) {
		setIconUrl(author);
	}
	public void setSize(String size) {
		setDescription2(size);
	}
	public String getDate() {
		return getDescription2();
	}
	public void setThumb(String thumb) {
		setLink(thumb);
	}
	public void setFileUrl(String fileUrl) {
		setAppUrl(fileUrl);
	}
}
