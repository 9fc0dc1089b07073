/*
 * On submit, checks the account, password and server fields of BindOutlookActivity in that order,
 * and shows a long toast for the first one that is empty.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

class BindOutlookSubmitListener implements android.view.View.OnClickListener {

	final BindOutlookActivity activity;

	BindOutlookSubmitListener(BindOutlookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String name = activity.accountInput.getText().toString();
		String password = activity.passwordInput.getText().toString();
		String server = activity.serverInput.getText().toString();
		activity.codeInput.getText().toString();

		// Only the first empty field gets a message. The literal 1 is Toast.LENGTH_LONG, so these
		// messages stay up longer than the short toasts used elsewhere.
		if (name.length() == 0)
			Toast.makeText(activity,
					activity.getResources().getString(R.string.wrong_email_outlook), 1).show();
		else if (password.length() == 0)
			Toast.makeText(activity,
					activity.getResources().getString(R.string.wrong_password_outlook), 1).show();
		else if (server.length() == 0)
			Toast.makeText(activity,
					activity.getResources().getString(R.string.wrong_server), 1).show();
	};
}
