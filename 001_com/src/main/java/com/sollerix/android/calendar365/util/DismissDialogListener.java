/*
 * Click listener that only dismisses the AlertDialog handed to it, so a view inside that dialog
 * can close it.
 */
package com.sollerix.android.calendar365.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	final AlertDialog dialog;

	DismissDialogListener(AlertDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
