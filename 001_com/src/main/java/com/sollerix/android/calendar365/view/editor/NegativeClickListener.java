/*
 * Handles a tap on the left button area: it calls the caller's listener with the dialog and a
 * which value of 0, then cancels the dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final MessageDialog dialog;
	final DialogInterface.OnClickListener listener;

	NegativeClickListener(MessageDialog dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog, 0);
		dialog.cancel();
	}

}
