/*
 * Confirm button for deleting while not finished: Recorder.saveOnStop sets stopRequested and
 * clears playing.
 */
package com.sollerix.android.calendar365.recorder;

import android.content.DialogInterface;

class CancelRecordingListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	CancelRecordingListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		owner.activity.recorder.saveOnStop();
	}
}
