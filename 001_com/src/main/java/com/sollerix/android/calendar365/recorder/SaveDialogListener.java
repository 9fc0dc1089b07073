/*
 * Positive button of the save dialog: closes it and finishes, keeping whatever result code was set
 * last.
 */
package com.sollerix.android.calendar365.recorder;

import android.content.DialogInterface;

class SaveDialogListener implements DialogInterface.OnClickListener {
	final BackPressListener owner;

	SaveDialogListener(BackPressListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.finish();
	}
}
