/*
 * Asks for confirmation before deleting the open note. The negative button, labelled delete, runs
 * DeleteNoteConfirmListener; the positive button, labelled no, runs a handler that does nothing.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class NoteEditDeleteClickListener implements View.OnClickListener {
	final NoteEdit editor;

	NoteEditDeleteClickListener(NoteEdit editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(editor)
				.setMessage(editor.getString(R.string.is_delete))
				.setNegativeButton(editor.getString(R.string.delete),
						new DeleteNoteConfirmListener(this))
				.setPositiveButton(R.string.dialog_no_button,
						new DeleteConfirmCancelListener(this)).create().show();
	}
}
