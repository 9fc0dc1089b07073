/*
 * Holds one section of the contact picker: a type code that the adapter uses to pick the row
 * layout, an icon resource, a title, and an ordered list of ContactItem children indexed by
 * position.
 */
package com.sollerix.android.calendar365;

import java.util.ArrayList;
import java.util.List;

class ContactGroup {
	private int					iconRes;
	private List				children;
	private int					type;
	final SelectContact contact;
	/**
	 * The title is passed to TextView.setText as an int, so it is a string resource id rather than
	 * text.
	 */
	int title;

	public ContactGroup(SelectContact contact, int title, int type) {
		this.contact = contact;
		this.type = type;
		this.title = title;
		children = new ArrayList();
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void addChild(ContactItem item) {
		children.add(item);
	}

	public int getType() {
		return type;
	}

	public ContactItem getChild(int childPosition) {
		return (ContactItem) children.get(childPosition);
	}

	public int getChildCount() {
		return children.size();
	}
}
