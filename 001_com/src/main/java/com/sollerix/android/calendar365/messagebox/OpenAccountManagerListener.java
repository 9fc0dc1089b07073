/*
 * Positive-button handler of the sign-in prompt shown by MessageManager.initData. It starts the
 * CalendarAccountManagerBefore activity and does not dismiss the dialog itself.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.DialogInterface;
import android.content.Intent;

import com.sollerix.android.calendar365.CalendarAccountManagerBefore;

class OpenAccountManagerListener implements DialogInterface.OnClickListener
{
	final MessageManager activity;

	OpenAccountManagerListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent(this.activity, CalendarAccountManagerBefore.class);
		activity.startActivity(intent);
	}
}
