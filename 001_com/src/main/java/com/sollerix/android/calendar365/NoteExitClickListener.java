/*
 * Leaves the note editor. If the content field has any text, it asks for confirmation through
 * NoteExitConfirmListener and NoteExitCancelListener; if the field is empty, it finishes at once.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class NoteExitClickListener implements View.OnClickListener {
	final NoteEdit editor;

	NoteExitClickListener(NoteEdit editor) {
		this.editor = editor;
	}

	public void onClick(View view) {
		if (editor.contentEdit.getText().toString().length() > 0)
			new AlertDialog.Builder(editor).setTitle(R.string.confirm_exit)
					.setPositiveButton(R.string.ok, new NoteExitConfirmListener(this))
					.setNegativeButton(R.string.cancel, new NoteExitCancelListener(this)).show();
		else
			editor.finish();
	}
}
