/*
 * Validates the account form of CalendarAccountChange. If the form passes, submits the user name
 * together with an MD5 hash of the password; all messages come from the sync string array.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.Md5Utils;

class CalendarAccountChangeListener implements android.view.View.OnClickListener {

	final CalendarAccountChange activity;

	CalendarAccountChangeListener(CalendarAccountChange activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String nameString = activity.nameInput.getText().toString().trim();
		String passwordString = activity.passwordInput.getText().toString();

		final String[] resources = activity.getResources().getStringArray(
				R.array.sync);

		// Checks run in order. A trimmed name under four characters fails with message 0, a blank
		// password with message 1, and an unchanged user name with message 3.
		if (nameString.trim().length() < 4)
			Toast.makeText(activity, resources[0], Toast.LENGTH_SHORT).show();
		else if (passwordString.trim().length() == 0)
			Toast.makeText(activity, resources[1], Toast.LENGTH_SHORT).show();
		else if (nameString.equals(activity.accountInfo.getUserName())) {
			Toast.makeText(activity, resources[3], Toast.LENGTH_SHORT).show();
		} else {
			// A positive user id with no bound account submits with true; every other case submits
			// with false.
			if (activity.accountInfo.getUserId() > 0
					&& !activity.accountInfo.isBound())
				activity.submitAccount(true, nameString, Md5Utils
						.md5(passwordString));
			else
				activity.submitAccount(false, nameString, Md5Utils
						.md5(passwordString));
		}
	}
}
