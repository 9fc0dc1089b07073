/*
 * Negative-button handler of the delete-read prompt. It only dismisses the dialog and leaves the
 * messages and edit mode as they were.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnClickListener
{
	final DeleteAllClickListener outer;

	DeleteAllCancelListener(DeleteAllClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
