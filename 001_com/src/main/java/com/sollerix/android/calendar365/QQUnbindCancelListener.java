/*
 * Negative-button handler for the unbind confirmation from QQUnbindClickListener. It takes no
 * action, so the dialog only closes.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class QQUnbindCancelListener implements DialogInterface.OnClickListener {
	final QQUnbindClickListener parent;

	QQUnbindCancelListener(QQUnbindClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
