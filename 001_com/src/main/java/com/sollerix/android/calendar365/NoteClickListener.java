/*
 * Starts voice input in the note editor each time the attached view is tapped.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class NoteClickListener implements View.OnClickListener {
	final NoteEdit editor;

	NoteClickListener(NoteEdit editor) {
		this.editor = editor;
	}

	public void onClick(View view) {
		editor.startVoiceInput();
	}
}
