/*
 * Click handler that closes the InviteContact screen it was given by calling finish on it; it does
 * nothing else on click.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final InviteContact				inviteContact;

	CloseClickListener(InviteContact inviteContact) {
		this.inviteContact = inviteContact;
	}

	public void onClick(View v) {
		inviteContact.finish();
	}
}
