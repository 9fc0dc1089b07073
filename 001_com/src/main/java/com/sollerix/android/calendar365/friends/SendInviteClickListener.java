/*
 * Builds an SMS intent addressed to the phone numbers of all selected contacts, or shows a warning
 * toast when none is selected.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class SendInviteClickListener implements View.OnClickListener {
	final InviteContact			inviteContact;

	SendInviteClickListener(InviteContact inviteContact) {
		this.inviteContact = inviteContact;
	}

	// Opens the SMS app addressed to all selected contacts.
	public void onClick(View v) {
		StringBuffer buffer = new StringBuffer();
		for (ContactEntry entry : (List<ContactEntry>) InviteContact.contacts ) {
			if (entry.selected) {
				// Each number gets a leading comma, and the first comma is cut off below; e.g. 111
				// and 222 give ",111,222" and the URI smsto:111,222.
				buffer.append(",");
				buffer.append(entry.getPhone());
			}
		}
		String str = buffer.toString();

		// With no selection the buffer stays empty, so the screen stays open and no intent is
		// sent.
		if (str.length() == 0) {
			Toast.makeText(inviteContact, "请选择要邀请的联系人！", 1).show();
			return;
		}

		Uri uri = Uri.parse("smsto:" + str.substring(1));
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "这是内容");
		inviteContact.startActivity(intent);
		// The invite screen closes right after handing the message to the SMS app.
		inviteContact.finish();
	}
}
