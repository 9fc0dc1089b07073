/*
 * Closes the contact picker with an OK result holding a flat string list of triples: name, phone
 * and id for each entry.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.c.Contact;

import java.util.ArrayList;
import java.util.LinkedList;

class ContactSelectDoneListener implements View.OnClickListener {
	final SelectContact owner;

	ContactSelectDoneListener(SelectContact owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
        Intent i = new Intent();
        ArrayList<String> contacts = new ArrayList<String>();
        String str = owner.searchInput.getText().toString().trim();
        // text typed after the last separator counts as an extra entry
        if (str.length() > 0) {
            // A trailing separator means nothing new was typed. Otherwise the text after the last
            // separator is added as both name and phone, with id -1. With no separator,
            // lastIndexOf gives -1 and the whole text is kept.
            if (!str.endsWith(SelectContact.separator)) {
                str = str.substring(str.lastIndexOf(SelectContact.separator) + 1);
                contacts.add(str);
                contacts.add(str);
                contacts.add("-1");
            }
        }
        // Selected contacts follow the typed entry in list order, and each id is written as
        // decimal text.
        for (Contact contact : (LinkedList<Contact>) owner.selectedList) {
            contacts.add(contact.getName());
            contacts.add(contact.getPhone());
            contacts.add("" + contact.getId());
        }
        i.putStringArrayListExtra("contacts", contacts);
        owner.setResult(Activity.RESULT_OK, i);
        owner.finish();
    }
}
