/*
 * A dialog button that calls the list's clearNotes and then closes its menu panel, in that order.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoteListClearListener implements DialogInterface.OnClickListener {
    final NoteList noteList;
    NoteListClearListener(NoteList noteList) {
        this.noteList = noteList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        noteList.clearNotes();
        noteList.menuPanel.close();
    }
}
