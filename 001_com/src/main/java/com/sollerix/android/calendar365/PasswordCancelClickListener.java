/*
 * Ends the app's whole process when the cancel button is clicked, rather than only closing the
 * dialog.
 */
package com.sollerix.android.calendar365;

import android.os.Process;
import android.view.View;

class PasswordCancelClickListener
	implements android.view.View.OnClickListener
{

	final CalendarMain activity;

	PasswordCancelClickListener(CalendarMain calendarmain)
	{
		activity = calendarmain;
	}

	public void onClick(View view)
	{
		Process.killProcess(Process.myPid());
	}
}
