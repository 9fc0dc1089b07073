/*
 * Makes the back key, keycode 4 or KEYCODE_BACK, end the app's process instead of closing the
 * dialog. Every other key goes to the default Dialog handling.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.view.KeyEvent;

class PasswordDialog extends Dialog
{

	final CalendarMain activity;

	PasswordDialog(CalendarMain calendarmain, Context context)
	{
		super(context);
		activity = calendarmain;
	}

	public boolean onKeyDown(int keycode, KeyEvent keyevent)
	{
		if (keycode == 4)
		{
			Process.killProcess(Process.myPid());
			return false;
		} else
		{
			return super.onKeyDown(keycode, keyevent);
		}
	}
}
