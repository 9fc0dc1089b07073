/*
 * Holds one named category of blessing templates for TemplateAdapter. Items keep insertion order,
 * are counted by getItemCount, and are fetched by position with getItem, which casts each one back
 * to BlessingTemplate.
 */
package com.sollerix.birthday.activity;

import java.util.ArrayList;
import java.util.List;

class TemplateGroup {

	void addItem(BlessingTemplate o) {
		items.add(o);
	}

	public int getItemCount() {
		return items.size();
	}

	public BlessingTemplate getItem(int i) {
		return (BlessingTemplate) items.get(i);
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	String name;

	List items;

	final BlessingTemplateActivity owner;

	public TemplateGroup(BlessingTemplateActivity owner) {
		this.owner = owner;
		items = new ArrayList();
	}

}
