/*
 * Negative-button handler for the unbind confirmation from QZUnbindClickListener. It takes no
 * action, so the dialog only closes.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class QZUnbindCancelListener implements DialogInterface.OnClickListener {
	final QZUnbindClickListener parent;

	QZUnbindCancelListener(QZUnbindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
