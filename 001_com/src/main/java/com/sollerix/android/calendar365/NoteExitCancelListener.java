/*
 * Negative button of the exit confirmation; it does nothing, so the dialog closes and the editor
 * stays open.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoteExitCancelListener implements DialogInterface.OnClickListener {
	final NoteExitClickListener owner;

	NoteExitCancelListener(NoteExitClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
	}
}
