/*
 * Forwards the extras of the activity's current intent to handleWeiboResponse. getExtras returns
 * null when the intent carries no extras.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class WeiboShareConfirmListener implements android.content.DialogInterface.OnClickListener
{

	final WeiboResponseRunnable shareTask;

	WeiboShareConfirmListener(WeiboResponseRunnable weiboresponserunnable)
	{
		shareTask = weiboresponserunnable;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		shareTask.activity.handleWeiboResponse(shareTask.activity.getIntent().getExtras());
	}
}
