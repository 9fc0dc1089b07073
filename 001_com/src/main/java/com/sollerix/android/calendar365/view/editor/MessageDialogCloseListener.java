/*
 * Cancels the MessageDialog when its close image is tapped, without calling either button
 * listener.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

class MessageDialogCloseListener implements View.OnClickListener {
	final MessageDialog dialog;

	MessageDialogCloseListener(MessageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
