/*
 * A click handler that finishes the note list activity; it keeps no state besides that reference.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class NoteListCloseListener implements View.OnClickListener {
    final NoteList noteList;
    
    NoteListCloseListener(NoteList noteList) {
        this.noteList = noteList;
    }
    
    @Override
    public void onClick(View v) {
        noteList.finish();
    }
}
