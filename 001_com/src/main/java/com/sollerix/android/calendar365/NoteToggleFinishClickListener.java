package com.sollerix.android.calendar365;

import android.view.View;

class NoteToggleFinishClickListener implements View.OnClickListener {
	final NoteEdit editor;

	NoteToggleFinishClickListener(NoteEdit editor) {
		this.editor = editor;
	}

	public void onClick(View view) {
		// Flips starred (the completion state) between 0 and 1, leaving other values unchanged, then saves and closes on
		// success.
		if (editor.starred == 0)
			editor.starred = 1;
		else if (editor.starred == 1)
			editor.starred = 0;
		if (editor.saveNote())
			editor.finish();
	}
}
