/*
 * Positive button of the exit confirmation; it closes the note editor without calling saveNote.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoteExitConfirmListener implements DialogInterface.OnClickListener {
	final NoteExitClickListener owner;

	NoteExitConfirmListener(NoteExitClickListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int id) {
		owner.editor.finish();
	}
}
