/*
 * A dialog button that marks the note with the given id deleted through NoteDao and then refreshes
 * the list. If either step throws, the stack trace is printed and a short failure toast appears.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sollerix.android.calendar365.calendar.note.NoteDao;

class NoteListDeleteListener implements DialogInterface.OnClickListener {
    final NoteList noteList;
    final long noteId;
    NoteListDeleteListener(NoteList noteList, long noteId) {
        this.noteList = noteList;
        this.noteId = noteId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            NoteDao nd = new NoteDao(noteList);
            nd.markDeleted(noteId);
            // The refresh runs only after markDeleted returns, so a failed delete leaves the list
            // as it was.
            noteList.refreshNotes();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(noteList,
                    noteList
                            .getString(R.string.is_delete_Failed), 0).show();
        }
    }
}
