/*
 * Does nothing on click, so the alert's button only closes that alert.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final RepeatUntilCancelListener owner;

    EmptyDialogClickListener(RepeatUntilCancelListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface arg0, int arg1) {
    }
}
