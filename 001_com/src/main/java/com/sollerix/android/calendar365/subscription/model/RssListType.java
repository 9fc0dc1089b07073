/*
 * Serializable page of a titled list: title, items, current page index and page count.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RssListType implements Serializable{
	private static final long serialVersionUID = -111359451920856756L;
	private int pageCount;
	private int pageIndex;
	
	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * Replaces the list the constructor created with the given one, null included, and getItems
	 * then returns it as is.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	private String title;
	private List items;
	
	public RssListType() {
		items = new ArrayList();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List getItems() {
		return items;
	}

	public int getPageCount() {
		return pageCount;
	}
}
