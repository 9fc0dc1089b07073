/*
 * Confirm button for deleting a finished clip: it posts state 0 with no data through the
 * activity's callback to its message handler.
 */
package com.sollerix.android.calendar365.recorder;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	DeleteConfirmListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.recorderCallback.onStateChanged(0, null);
	}
}
