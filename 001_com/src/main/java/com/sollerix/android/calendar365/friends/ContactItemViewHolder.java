/*
 * Groups the avatar, name, phone and invite button views of one contact row, together with the
 * InviteContact screen the row belongs to.
 */
package com.sollerix.android.calendar365.friends;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ContactItemViewHolder {
	final InviteContact				inviteContact;
	ImageView							avatarView;
	TextView							nameView;
	TextView							phoneView;
	Button								inviteButton;

	ContactItemViewHolder(InviteContact inviteContact) {
		this.inviteContact = inviteContact;
	}
}
