/*
 * Click handler that empties the search field of the InviteContact screen it was given by setting
 * its text to an empty string.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final InviteContact				contact;

	ClearTextClickListener(InviteContact contact) {
		this.contact = contact;
	}

	public void onClick(View v) {
		contact.searchEdit.setText("");
	}
}
