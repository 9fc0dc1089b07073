/*
 * Checks the typed password against the one given at construction. Empty input shows a note and
 * keeps the dialog open, and a mismatch shows an error toast. A match sets initialized, builds the
 * tabs, then dismisses the dialog.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class PasswordOkListener
	implements android.view.View.OnClickListener
{

	final CalendarMain activity;
	final Dialog dialog;
	final String pwd;

	PasswordOkListener(CalendarMain calendarmain, Dialog dialog, String s)
	{
		activity = calendarmain;
		this.dialog = dialog;
		pwd = s;
	}

	public void onClick(View view)
	{
		String s = ((EditText)dialog.findViewById(R.id.password)).getText().toString();
		if (s.equals(""))
		{
			Toast.makeText(activity, activity.getString(R.string.password_note), 0).show();
			return;
		}
		if (s.equals(pwd))
		{
			// initialized must be set before dismiss, or PasswordDismissListener would end the
			// process.
			activity.initialized = true;
			activity.setupTabs();
			dialog.dismiss();
			return;
		} else
		{
			Toast.makeText(activity, activity.getString(R.string.password_error), 0).show();
			return;
		}
	}
}
