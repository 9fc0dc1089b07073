/*
 * A delete-dialog button handler that does nothing, so pressing it only lets the dialog close by
 * the platform default.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DeleteConfirmCancelListener implements DialogInterface.OnClickListener {
	final NoteEditDeleteClickListener parentListener;

	DeleteConfirmCancelListener(NoteEditDeleteClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
