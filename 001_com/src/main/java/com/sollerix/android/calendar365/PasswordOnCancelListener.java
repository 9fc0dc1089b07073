/*
 * Ends the process when the dialog is cancelled before initialized becomes true; once the password
 * has been accepted, a cancel does nothing.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.os.Process;

class PasswordOnCancelListener
	implements android.content.DialogInterface.OnCancelListener
{

	final CalendarMain activity;

	PasswordOnCancelListener(CalendarMain calendarmain)
	{
		activity = calendarmain;
	}

	public void onCancel(DialogInterface dialoginterface)
	{
		if (!activity.initialized)
			Process.killProcess(Process.myPid());
	}
}
