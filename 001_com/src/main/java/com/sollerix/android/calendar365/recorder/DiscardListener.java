/*
 * Negative button of the save dialog: closes it and finishes with 101, the code also used when no
 * file is ready.
 */
package com.sollerix.android.calendar365.recorder;

import android.content.DialogInterface;

class DiscardListener implements DialogInterface.OnClickListener {
	final BackPressListener owner;

	DiscardListener(BackPressListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.setResult(101);
		this.owner.activity.finish();
	}
}
