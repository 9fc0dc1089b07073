/*
 * Runs when the delete-read prompt is confirmed. It deletes read messages through the controller
 * and redraws the list. It then leaves edit mode the same way EditToggleListener's exit branch
 * does: it hides the bottom bar, restores the normal header icon and clears both mode flags, so
 * the next toggle enters edit mode again.
 */
package com.sollerix.android.calendar365.messagebox;

import android.content.DialogInterface;
import android.view.View;

import com.sollerix.android.calendar365.R;

class DeleteAllConfirmListener implements DialogInterface.OnClickListener
{
	final DeleteAllClickListener outer;

	DeleteAllConfirmListener(DeleteAllClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.outer.activity.messageController.deleteRead();
		((MessageAdapter)this.outer.activity.listView.getAdapter()).notifyDataSetChanged();
		this.outer.activity.bottomBar.setVisibility(View.GONE);

		this.outer.activity.editIcon.setImageDrawable(
			this.outer.activity.theme.getDrawable2(R.drawable.photoview_another_icon));
		this.outer.activity.selectAllMode = false;
        this.outer.activity.editMode = false;
		dialog.dismiss();
	}
}
