/*
 * Handles the bottom-bar delete button. When the controller reports no unread messages it shows a
 * short toast. Otherwise it opens an OK/Cancel prompt and passes this object to both buttons'
 * listeners, so the confirm path can reach the activity through it.
 */
package com.sollerix.android.calendar365.messagebox;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;

class DeleteAllClickListener implements View.OnClickListener
{
	final MessageManager activity;

	DeleteAllClickListener(MessageManager activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (!activity.messageController.hasUnread())
		{
			Toast.makeText(activity, R.string.msgbox_no_read_msg, Toast.LENGTH_SHORT).show();
		}
		else
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(R.string.prompt);
			dialog.setMessage(R.string.msgbox_delete_read_msg);
			dialog.setPositiveButton(R.string.ok, new DeleteAllConfirmListener(this));
			dialog.setNegativeButton(R.string.cancel, new DeleteAllCancelListener(this));
			dialog.create().show();
		}
	}
}
