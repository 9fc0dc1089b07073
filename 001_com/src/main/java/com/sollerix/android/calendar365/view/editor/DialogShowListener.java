/*
 * Callback given a Dialog; NotifyClickListener passes the picker's dialog to it.
 */
package com.sollerix.android.calendar365.view.editor;

import android.app.Dialog;

public interface DialogShowListener {
	public void onDialogShown(Dialog dialog);
}
