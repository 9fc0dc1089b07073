/*
 * Saves the note and closes the editor, but only in voice mode and only if saveNote reports
 * success.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class NoteSaveClickListener implements View.OnClickListener {
	final NoteEdit editor;

	NoteSaveClickListener(NoteEdit editor) {
		this.editor = editor;
	}

	public void onClick(View view) {
		if ((editor.voiceMode) && (editor.saveNote()))
			editor.finish();
	}
}
