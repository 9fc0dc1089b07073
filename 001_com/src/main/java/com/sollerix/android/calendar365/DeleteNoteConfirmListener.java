/*
 * On confirmation, marks the open note deleted through NoteDao and finishes the editor. If either
 * step throws, the stack trace is printed, the editor stays open and a short failure toast
 * appears.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.note.NoteDao;

class DeleteNoteConfirmListener implements DialogInterface.OnClickListener {
	final NoteEditDeleteClickListener parentListener;

	DeleteNoteConfirmListener(NoteEditDeleteClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			NoteDao nd = new NoteDao(parentListener.editor);
			nd.markDeleted(parentListener.editor.noteId);
			parentListener.editor.finish();
		} catch (Exception e) {
			e.printStackTrace();
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(parentListener.editor,
					parentListener.editor.getString(R.string.is_delete_Failed),
					0).show();
		}
	}
}
