/*
 * Plain holder of an id, name and description with no logic; id has only a setter, so it is never
 * read through this class.
 */
package com.sollerix.holiday.model;

public class HolidayType {
	long id;
	String name;
	String description;

	public String getName() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
