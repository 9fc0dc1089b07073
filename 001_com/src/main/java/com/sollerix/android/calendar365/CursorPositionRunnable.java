/*
 * Places the cursor of the note editor's content field at the stored position when run.
 */
package com.sollerix.android.calendar365;

class CursorPositionRunnable implements Runnable {
	final NoteEdit editor;
	final int position;

	CursorPositionRunnable(NoteEdit editor, int position) {
		this.editor = editor;
		this.position = position;
	}

	public void run() {
		editor.contentEdit.setSelection(position);
	}
}
