/*
 * Positive-button handler of the note delete confirmation. It marks the note deleted through
 * NoteDao, using the context and id held by the owning NoteItemClickListener.
 */
package com.sollerix.android.calendar365.calendar;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.note.NoteDao;

class NoteDeleteListener implements DialogInterface.OnClickListener {
    final NoteItemClickListener noteListener;

    NoteDeleteListener(NoteItemClickListener noteListener) {
        this.noteListener = noteListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            NoteDao control = new NoteDao(noteListener.context);
            control.markDeleted(noteListener.id);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception shows the failure message; duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(noteListener.context, noteListener.context.getString(R.string.delete_failed_message), 0).show();
        }
    }
}
