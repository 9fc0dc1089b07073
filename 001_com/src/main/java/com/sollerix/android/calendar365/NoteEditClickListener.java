/*
 * When the note editor is read-only, a click switches it to edit mode and, 50 ms later, moves the
 * cursor to the end of the text.
 */
package com.sollerix.android.calendar365;

import android.os.Handler;
import android.view.View;

class NoteEditClickListener implements View.OnClickListener {
	final NoteEdit editor;
	NoteEditClickListener(NoteEdit noteedit) {
		editor = noteedit;
	}

	@Override
	public void onClick(View v) {
		if(!editor.isEditable)
		{
			editor.isEditable = true;
			editor.updateEditMode();
			new Handler().postDelayed(new CursorToEndRunnable(this),50);
		}
	}
}
