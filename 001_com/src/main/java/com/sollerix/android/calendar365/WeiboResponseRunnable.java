/*
 * Shows a yes/no share prompt with the activity's alert builder. Confirming passes the activity
 * intent's extras to handleWeiboResponse; cancelling does nothing beyond closing the dialog.
 */
package com.sollerix.android.calendar365;

class WeiboResponseRunnable implements java.lang.Runnable
{

	final CalendarMain activity;

	WeiboResponseRunnable(CalendarMain calendarmain)
	{
		activity = calendarmain;
	}

	public void run()
	{
		(new android.app.AlertDialog.Builder(activity))
		.setTitle("是否将365日历分享到新浪微博？")
		.setPositiveButton(R.string.alert_dialog_ok, new WeiboShareConfirmListener(this))
		.setNegativeButton(R.string.alert_dialog_cancel, new WeiboShareCancelListener(this)).show();
	}
}
