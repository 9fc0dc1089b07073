/*
 * An empty dialog click handler bound to the note editor; the stored editor reference is not read
 * in this class.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoteEditNoOpListener implements DialogInterface.OnClickListener {
	final NoteEdit editor;

	NoteEditNoOpListener(NoteEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
