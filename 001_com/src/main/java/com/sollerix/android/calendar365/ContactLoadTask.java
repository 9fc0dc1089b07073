/*
 * Reads the device contacts into the contact picker's static list, then sends message 0 to the
 * owner's handler. On the first load each contact loads its own groups. On later loads a contact
 * takes the groups of an equal contact in the old list, and only contacts with no match load their
 * own.
 */
package com.sollerix.android.calendar365;

import android.os.Message;

import com.sollerix.android.calendar365.c.Contact;

import java.util.ArrayList;

class ContactLoadTask implements Runnable {
    final SelectContact owner;

    ContactLoadTask(SelectContact owner) {
		this.owner = owner;
	}

	public void run() {
        Message msg = new Message();
        msg.what = 0;
        ArrayList<Contact> newlist = Contact.readContacts(owner.getContentResolver());
        if (SelectContact.contacts == null) {
            SelectContact.contacts = newlist;
            for (Contact contact : (ArrayList<Contact>) SelectContact.contacts) {
                contact.loadGroups();
            }
        } else {
            // reuse the groups of contacts already loaded
            boolean found;
            for (Contact newc : newlist) {
                found = false;
                for (int i = 0; i < SelectContact.contacts.size(); ++i) {
                    if (((Contact) SelectContact.contacts.get(i)).equals(newc)) {
                        newc.setGroups(((Contact) SelectContact.contacts.get(i)).getGroups());
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    newc.loadGroups();
                }
            }
            // The old list is swapped out only after the scan, because the matching loop reads
            // from it.
            SelectContact.contacts = newlist;
        }
        owner.handler.sendMessage(msg);
    }
}
