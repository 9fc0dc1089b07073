/*
 * Deletes, by its database id, the message at the activity's selectedPosition.
 * onContextItemSelected stores that position before the prompt opens, so the long-pressed row is
 * the one removed.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener
{
	final MessageManager activity;

	DeleteConfirmListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		MessageItem message = ((MessageAdapter)this.activity.listView.getAdapter()).
			getMessage(this.activity.selectedPosition);
		this.activity.messageController.delete(message.getMessageId());
		dialog.dismiss();
	}
}
