/*
 * Dialog button handler that does nothing, so closing the dialog is the button's only effect.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final SetupItemClickListener owner;
	
	NoopDialogListener(SetupItemClickListener listener) {
		this.owner = listener;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	
	}
}
