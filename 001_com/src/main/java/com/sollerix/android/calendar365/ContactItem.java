/*
 * Value holder for one row of the contact picker. The two constructors fill different fields. One
 * sets a type and an id, which the click listener reads for saved groups. The other sets a number
 * and a subType, which it reads for single contacts. Fields a constructor does not set keep their
 * defaults.
 */
package com.sollerix.android.calendar365;

class ContactItem {
	private String name;
	private int type;
	private long id;
	private String number;
	private int subType;
	final SelectContact contact;

	public ContactItem(SelectContact contact, String name, int type, long id) {
		this.contact = contact;
		this.name = name;
		this.type = type;
		this.id = id;
	}

	public ContactItem(SelectContact contact, String name, String number, int subType) {
		this.contact = contact;
		this.name = name;
		this.number = number;
		this.subType = subType;
	}
	
	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}
	
	public String getNumber() {
		return number;
	}
	
	public int getSubType() {
		return subType;
	}
	
	/**
	 * Two items are equal when both subType and number match; name, type and id play no part.
	 */
	public boolean equals(Object o) {
		ContactItem ci = (ContactItem)o;
		if (this.subType == ci.subType && this.number.equals(ci.getNumber())) {
			return true;
		}
		return false;
	}
}
