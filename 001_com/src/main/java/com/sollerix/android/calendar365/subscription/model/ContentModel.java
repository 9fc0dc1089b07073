/*
 * Serializable page of subscription content, filled by ModelParser and returned by
 * SubscriptionApi. It holds a list of entries, an optional id index, an extras map, a total and a
 * has-more flag. Content describes one entry: id, title, url, summary, time range, tags, count and
 * status. TagModel describes a tag by name, count and weight.
 */
package com.sollerix.android.calendar365.subscription.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentModel implements Serializable{
	private static final long serialVersionUID = -4148230894808908186L;
	private int total;
    private List contents;
    private ContentIDModel contentIds;
	private Map extras;
	private boolean hasMore;

	/**
	 * Content is a non-static inner class, so it can only be created through a ContentModel
	 * instance. Serializing it also serializes that enclosing ContentModel.
	 */
	public class Content implements Serializable{
		private static final long serialVersionUID = -714822248205967646L;
		private Long contentId;
		private String title;
		private String url;
		private String summary;
		private Long startTime;
		private Long endTime;
		private List tags;
		private int count;
		private int status;
		
		public Long getContentId() {
			return contentId;
		}
	
		public void setCount(int count) {
			this.count = count;
		}
		
		public void setContentId(Long contentId) {
			this.contentId = contentId;
		}
	
		public void setTitle(String title) {
			this.title = title;
		}
	
		public void setTags(List tags) { 
			this.tags = tags;
		}
		
		public String getTitle() {
			return title;
		}
	
		public void setStatus(int status) {
			this.status = status;
		}
	
		public void setStartTime(Long startTime) {
			this.startTime = startTime;
		}
	
		public void setSummary(String summary) {
			this.summary = summary;
		}
	
		public String getSummary() { 
			return summary;
		}
	
		public void setEndTime(Long endTime) {
	 		this.endTime = endTime;
		}
	
		public void setUrl(String url) {
			this.url = url;
		}
	
		public Long getStartTime() {
			return startTime;
		}
	
		public Long getEndTime() {
			return endTime;
		}
	
		public List getTags() {
			return tags;
		}
	
		public int getCount() {
			return count;
		}
	
		public String getUrl() {
			return url;
		}
	}
	
	/**
	 * Like Content, TagModel is a non-static inner class tied to an enclosing ContentModel.
	 */
	public class TagModel implements Serializable {
		private static final long serialVersionUID = 7499982740434819846L;
		private String name;
		private int count;
		private int weight;
		
		public String getName() {
			return name;
		}
	
		public void setCount(int count) {
			this.count = count;
		}
	
		public void setName(String name) {
			this.name = name;
		}
	
		public int getCount() {
			return count;
		}
	
		public void setWeight(int weight) {
			this.weight = weight;
		}
	
		public int getWeight() {
			return weight;
		}
	}
		
	/**
	 * Defaults are an empty contents list, total -1, no id index, no extras and hasMore false.
	 * SubscriptionApi's content calls return this object, with contents replaced, when a request
	 * fails.
	 */
	public ContentModel() {
		this.contents = new ArrayList();
		this.total = -1;
		this.contentIds = null;
		this.extras = null;
	}

	public List getContents() {
		return contents;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setContentIds(ContentIDModel contentIds) {
		this.contentIds = contentIds;
	}

	/**
	 * Accepts null, which listContentByTime stores on failure, so getContents may return null.
	 */
	public void setContents(List contents) {
		this.contents = contents;
	}

	public void setExtras(Map extras) {
		this.extras = extras;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public Map getExtras() {
		return extras;
	}

	public ContentIDModel getContentIds() {
		return contentIds;
	}

	public boolean isHasMore() {
		return hasMore;
	}
}
