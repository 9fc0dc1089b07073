/*
 * Calls setAllRead(true) on the activity's message controller and then finishes the activity, so
 * tapping the header back icon behaves like the back key.
 */
package com.sollerix.android.calendar365.messagebox;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	final MessageManager activity;

	CloseClickListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.messageController.setAllRead(true);
		this.activity.finish();
	}
}
