/*
 * Opens the note editor with no extras on click. NoteListChildClickListener opens existing notes
 * by adding id and type extras instead.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class NoteListAddClickListener implements View.OnClickListener {
    final NoteList noteList;

    NoteListAddClickListener(NoteList noteList) {
        this.noteList = noteList;
    }

    @Override
    public void onClick(View v) {
        Intent newNoteIntent = new Intent(noteList, NoteEdit.class);
        noteList.startActivity(newNoteIntent);
    }
}
