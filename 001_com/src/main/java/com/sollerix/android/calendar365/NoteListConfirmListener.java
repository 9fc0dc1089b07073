/*
 * A dialog button that only closes the note list's menu panel; unlike NoteListClearListener, it
 * does not call clearNotes.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoteListConfirmListener implements DialogInterface.OnClickListener {
    final NoteList noteList;
    
    NoteListConfirmListener(NoteList noteList) {
        this.noteList = noteList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        noteList.menuPanel.close();
    }
}
