/*
 * Does nothing when clicked; the alert dialog closes itself after a button press, so no cleanup is
 * needed here.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WeiboShareCancelListener implements android.content.DialogInterface.OnClickListener
{

	final WeiboResponseRunnable shareTask;

	WeiboShareCancelListener(WeiboResponseRunnable weiboresponserunnable)
	{
		shareTask = weiboresponserunnable;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
