/*
 * Extends ToolInfo with a label, a url, name5 and an authority, where several accessor names share
 * fields instead of adding new ones.
 */
package com.sollerix.android.calendar365.tools.entities;

public class MyToolInfo extends ToolInfo{
	private static final long serialVersionUID = -5823620367097244954L;

	String label;
	String url;
	
	String name5;
	
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName5() {
		return name5;
	}
	public void setName5(String name5) {
		this.name5 = name5;
	}

	// The tool's main activity class and its icon name are kept in name5 and url.
	String authority;

	public String getMainActivity() {
		return name5;
	}
	public void setMainActivity(String mainActivity) {
		this.name5 = mainActivity;
	}
	/**
	 * getMainActivity, getActivityName and getClassName all return name5, so a value set through
	 * setName5 or setMainActivity comes back from all three.
	 */
	public String getActivityName() {
		return name5;
	}
	public String getClassName() {
		return name5;
	}
	/**
	 * getIconName and getUrl read the same field.
	 */
	public String getIconName() {
		return url;
	}
	public void setIconName(String iconName) {
		this.url = iconName;
	}
	public String getAuthority() {
		return authority;
	}
	public void setAuthority(String authority) {
		this.authority = authority;
	}
}
