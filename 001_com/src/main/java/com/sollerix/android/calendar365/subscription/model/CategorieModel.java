/*
 * Serializable category record filled by ModelParser.parseCategory. It carries ids, name,
 * description and tag plus client-side state: an attached View, selected and subscribed flags, and
 * a position.
 */
package com.sollerix.android.calendar365.subscription.model;

import android.view.View;

import java.io.Serializable;

public class CategorieModel implements Serializable {
	private static final long serialVersionUID = -9183638796662690870L;
	private View view;
	private Long categoryId;
	private Long parentId;
	private String name;
	private String description;
	private String tag;
	private Boolean selected;
	private Boolean subscribed;
	private int position;

	public View getView() {
		return view;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public void setCategoryId(Long categoryId) {
		this.categoryId = categoryId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getCategoryId() {
		return categoryId;
	}

	public void setSubscribed(Boolean subscribed) {
		this.subscribed = subscribed;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getParentId() {
		return parentId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the Boolean wrapper, which stays null until setSelected runs, so unboxing it in a
	 * condition can throw NullPointerException.
	 */
	public Boolean isSelected() {
		return selected;
	}

	/**
	 * Same null rule as isSelected: the wrapper is null until setSubscribed is called.
	 */
	public Boolean isSubscribed() {
		return subscribed;
	}

	public String getTag() {
		return tag;
	}		
}
