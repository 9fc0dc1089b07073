package com.sollerix.android.calendar365.friends;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list by the text typed in the search box.
 */
class ContactSearchWatcher implements TextWatcher {
	final InviteContact inviteContact;

	ContactSearchWatcher(InviteContact parent) {
		this.inviteContact = parent;
	}

	public void afterTextChanged(Editable s) {
		inviteContact.filterContacts(s.toString());
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
