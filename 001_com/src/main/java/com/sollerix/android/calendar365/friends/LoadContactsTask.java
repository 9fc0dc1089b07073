/*
 * Loads device contacts for an InviteContact screen behind a progress dialog. onPreExecute shows
 * the dialog, doInBackground fills InviteContact.contacts, and onPostExecute sets an adapter of
 * the indexes 0 to n-1 on the list, dismisses the dialog and hides the keyboard.
 */
package com.sollerix.android.calendar365.friends;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

class LoadContactsTask extends AsyncTask<Integer, Integer, Integer> {
	final InviteContact				inviteContact;
	ProgressDialog progressDialog;

	LoadContactsTask(InviteContact inviteContact) {
		this.inviteContact = inviteContact;
	}

	protected Integer loadContactsInBackground(Integer managers[]) {
		inviteContact.loadContacts();
		// The return value is unused; the contacts are handed over through the static list.
		return null;
	}

	// Fills the list with the indexes of all loaded contacts.
	protected void applyResult(Integer res) {
		// One index per loaded contact; e.g. three contacts give the list [0, 1, 2].
		List adapterList = new ArrayList();
		for (int x  = 0; x < InviteContact.contacts.size(); x++) {
			adapterList.add(x);
		}

		InviteContactAdapter adapter = new InviteContactAdapter(inviteContact,
				inviteContact, adapterList);
		inviteContact.contactList.setAdapter(adapter);
		inviteContact.contactList.invalidate();
		progressDialog.dismiss();
		inviteContact.hideKeyboard();
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return loadContactsInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		applyResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(inviteContact);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载联系人");
		progressDialog.show();
	}
}
