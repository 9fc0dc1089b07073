/*
 * A dialog button handler for the note list that takes no action, so only the dialog's default
 * dismissal happens.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class NoteListNoOpListener implements DialogInterface.OnClickListener {
    final NoteList noteList;
    
    NoteListNoOpListener(NoteList noteList) {
        this.noteList = noteList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
