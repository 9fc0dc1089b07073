/*
 * Negative-button handler of the single-message delete prompt opened from the context menu. It
 * only dismisses the dialog.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final MessageManager activity;

	DeleteCancelListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
