/*
 * Holds one holiday category: id, name, title, date and note, a type, and selected and hidden
 * flags. HolidayActivity reads only the name, for its title when a category is chosen. Type and
 * hidden can be set but have no getters here.
 */
package com.sollerix.holiday.model;

public class HolidayItem {
	private long id;
	private String name;
	private String title;
	private String date;
	private String note;
	private int type;
	private boolean selected;
	private boolean hidden;

	public long getId() {
		return id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public boolean isSelected() {
		return selected;
	}

}
