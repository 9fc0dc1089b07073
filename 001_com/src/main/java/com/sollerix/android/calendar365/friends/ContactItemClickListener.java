/*
 * Handles taps in the invite contact list by flipping the tapped contact's selected flag and
 * swapping the row's check box background to the selected or unselected icon to match.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;
import android.widget.AdapterView;

import com.sollerix.android.calendar365.R;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final InviteContact				inviteContact;

	ContactItemClickListener(InviteContact inviteContact) {
		this.inviteContact = inviteContact;
	}

	// Toggles the selection of the clicked contact and updates its check mark.
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The adapter holds indexes into InviteContact.contacts rather than entries, so the item
		// at a position is a boxed index; e.g. after filtering, position 0 may hold index 7.
		int index = ((Integer) parent.getItemAtPosition(position)).intValue();
		ContactEntry entry = (ContactEntry) InviteContact.contacts.get(index);
		entry.selected = !entry.selected;
		if (entry.selected)
			view.findViewById(R.id.check_box).setBackgroundDrawable(
					inviteContact.getResources().getDrawable(
							R.drawable.icon_listitem_selected));
		else
			view.findViewById(R.id.check_box).setBackgroundDrawable(
					inviteContact.getResources().getDrawable(
							R.drawable.icon_listitem_unselected));
	}
}
