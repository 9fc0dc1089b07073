/*
 * Ends the process when the dialog is dismissed while initialized is false. A correct password
 * sets the flag before dismissing, so the app survives.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.os.Process;

class PasswordDismissListener
	implements android.content.DialogInterface.OnDismissListener
{

	final CalendarMain activity;

	PasswordDismissListener(CalendarMain calendarmain)
	{
		activity = calendarmain;
	}

	public void onDismiss(DialogInterface dialoginterface)
	{
		if (!activity.initialized)
			Process.killProcess(Process.myPid());
	}
}
