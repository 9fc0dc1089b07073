/*
 * A dialog button handler for the note editor whose click does nothing, leaving only the dialog's
 * own dismissal.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoteEditIgnoreListener implements DialogInterface.OnClickListener {
	final NoteEdit editor;
	
	NoteEditIgnoreListener(NoteEdit noteedit) {
		this.editor = noteedit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
