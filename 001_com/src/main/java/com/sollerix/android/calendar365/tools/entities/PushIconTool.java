/*
 * Holds one pushed item, with a title, several strings, flags and four dates on top of ToolInfo.
 * Its fields are declared once but reached under two sets of names: the first set of accessors,
 * and a second set at the end in which each method reads or writes a first-set field. The two
 * views therefore always agree, and no value is copied between them.
 */
package com.sollerix.android.calendar365.tools.entities;

import java.util.Date;

public class PushIconTool extends ToolInfo{
	private static final long serialVersionUID = 7418835882598422732L;
	String title;
	public void setTitle(String title) {
		this.title = title;
	}
	String content;
	String link;
	String iconUrl;
	boolean enabled;
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	boolean pinned;
	Date startTime;
	Date endTime;
	Date createTime;
	Date updateTime;
	public String getLink() {
		return link;
	}
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setContent(String content) {
		this.content = content;
	}
	boolean visible;
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public boolean isPinned() {
		return pinned;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public Date getEndTime() {
		return endTime;
	}
	public void setExtra(String extra) {
		this.extra = extra;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public String getContent() {
		return content;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	String tag;
	public boolean isVisible() {
		return visible;
	}
	public String getTag() {
		return tag;
	}
	/**
	 * selected starts false, so a push that never calls setDirectDownload or setSelected reads as
	 * not selected.
	 */
	private boolean selected = false;
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public String getTitle() {
		return title;
	}
	public String getExtra() {
		return extra;
	}
	/**
	 * extra starts null, and getExtra returns null until setExtra or setDownloadUrl runs.
	 */
	private String extra=null;

	// The push fields are kept under the names the tool strip reads: package in iconUrl, web
	// page in link, image in content, click-cancel in enabled, share in visible, share text in
	// tag, direct download in selected, download url in extra, cancelled in pinned.
	public String getPackageName() {
		return iconUrl;
	}
	public void setPackageName(String packageName) {
		this.iconUrl = packageName;
	}
	public void setWebUrl(String webUrl) {
		this.link = webUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.content = imageUrl;
	}
	public boolean isClickCancel() {
		return enabled;
	}
	public void setClickCancel(boolean clickCancel) {
		this.enabled = clickCancel;
	}
	public void setShare(boolean share) {
		this.visible = share;
	}
	public void setShareContent(String shareContent) {
		this.tag = shareContent;
	}
	public void setDirectDownload(boolean directDownload) {
		this.selected = directDownload;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.extra = downloadUrl;
	}
	/**
	 * setStart and setStartTime write the same startTime, and setEnd and setEndTime write the same
	 * endTime, so whichever call runs last wins.
	 */
	public Date getStart() {
		return startTime;
	}
	public void setStart(Date start) {
		this.startTime = start;
	}
	public Date getEnd() {
		return endTime;
	}
	public void setEnd(Date end) {
		this.endTime = end;
	}
	/**
	 * The show window lives in the create and update time fields: getShowStart is getCreateTime
	 * and getShowEnd is getUpdateTime. Code that sets createTime or updateTime therefore also
	 * moves the show window.
	 */
	public Date getShowStart() {
		return createTime;
	}
	public void setShowStart(Date showStart) {
		this.createTime = showStart;
	}
	public Date getShowEnd() {
		return updateTime;
	}
	public void setShowEnd(Date showEnd) {
		this.updateTime = showEnd;
	}
	/**
	 * isCancelled and isPinned read the same flag, and isClickCancel is isEnabled, so a push
	 * marked cancelled also reads as pinned.
	 */
	public boolean isCancelled() {
		return pinned;
	}
	public void setCancelled(boolean cancelled) {
		this.pinned = cancelled;
	}
}
