/*
 * A banner entry, an AdvertModel subtype carrying an id, a title, an image string, a MyBitmap slot
 * and a start and end time. ModelParser.parseBanner fills it from JSON, and the bitmap has a
 * getter but no setter in this class.
 */
package com.sollerix.android.calendar365.subscription.model;

public class BannerModel extends AdvertModel {
	
	private Long id;
	private String title;
	private MyBitmap bitmap;
	private String image;
	/**
	 * Start and end come from the JSON start_time and end_time longs, which parseBanner requires.
	 */
	private Long startTime;
	private Long endTime;
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public MyBitmap getBitmap() {
		return bitmap;
	}
	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}
	public String getImage() {
		return image;
	}
	public Long getStartTime() {
		return startTime;
	}
	public Long getEndTime() {
		return endTime;
	}
}
