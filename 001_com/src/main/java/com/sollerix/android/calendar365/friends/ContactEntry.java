/*
 * Extends a phone contact with a selected flag, which starts false, and a reference back to the
 * InviteContact screen that built it; the extra index argument is passed in but not stored.
 */
package com.sollerix.android.calendar365.friends;

import com.sollerix.android.calendar365.c.Contact;

class ContactEntry extends Contact {
	final InviteContact				inviteContact;
	boolean								selected;

	public ContactEntry(InviteContact inviteContact, String name, String phone,
			int contactId, int index) {
		super(name, phone, contactId);
		selected = false;
		this.inviteContact = inviteContact;
	}
}
