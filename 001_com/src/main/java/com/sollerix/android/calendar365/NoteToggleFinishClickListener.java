package com.sollerix.android.calendar365;

import android.view.View;

class NoteToggleFinishClickListener implements View.OnClickListener {
	final NoteEdit editor;

	NoteToggleFinishClickListener(NoteEdit editor) {
		this.editor = editor;
	}

	public void onClick(View view) {
		// Flips priority between 0 and 1, leaving other values unchanged, then saves and closes on
		// success.
		if (editor.priority == 0)
			editor.priority = 1;
		else if (editor.priority == 1)
			editor.priority = 0;
		if (editor.saveNote())
			editor.finish();
	}
}
