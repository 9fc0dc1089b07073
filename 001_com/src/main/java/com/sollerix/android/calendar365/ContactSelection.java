/*
 * Stores a saved group of contacts as three parallel lists: names, numbers and types. addEntry
 * keeps the three lists the same length, getEntry rebuilds a Contact from index i, and
 * toSeparatedString joins the names.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.c.Contact;

import java.util.ArrayList;

class ContactSelection {
	final SelectContact contact;
	ArrayList names, numbers, types;

	public ContactSelection(SelectContact contact) {
		this.contact = contact;
		names = new ArrayList();
		numbers = new ArrayList();
		types = new ArrayList();
	}

	/**
	 * An index outside the list gives null instead of an exception.
	 */
	public Contact getEntry(int i) {
		if (i < 0 || i >= names.size())
			return null;
		return new Contact((String) names.get(i), (String) numbers.get(i),
				(Integer) types.get(i));
	}

	/**
	 * Each name is prefixed with the separator, and then the first character is dropped. With a
	 * one-character separator, [A, B] becomes A, separator, B. With no names the result is empty.
	 */
	public String toSeparatedString() {
		String str;
		if (names == null)
			return "";
		str = "";
		for (int i = 0; i < names.size(); i++) {
			str += SelectContact.separator + (String) names.get(i);
		}
		if (str.length() > 0)
			str = str.substring(1);
		return str;
	}

	public void addEntry(String name, String number, int type) {
		names.add(name);
		numbers.add(number);
		types.add(type);
	}

	public int getCount() {
		return names == null ? 0 : names.size();
	}
}
