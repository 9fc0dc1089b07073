/*
 * Negative-button handler of the sign-in prompt. It only dismisses the dialog, and no message
 * refresh is started.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.DialogInterface;

class LoginCancelListener implements  DialogInterface.OnClickListener
{
	final MessageManager activity;

	LoginCancelListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
