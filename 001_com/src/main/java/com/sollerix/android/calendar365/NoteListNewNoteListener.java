/*
 * Starts the note editor with no extras on click, so no note id is passed; it behaves like
 * NoteListAddClickListener.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class NoteListNewNoteListener implements View.OnClickListener {
    final NoteList noteList;
    
    NoteListNewNoteListener(NoteList noteList) {
        this.noteList = noteList;
    }
    
    @Override
    public void onClick(View v) {
        Intent newNoteIntent = new Intent(noteList, NoteEdit.class);
        noteList.startActivity(newNoteIntent);
    }
}
