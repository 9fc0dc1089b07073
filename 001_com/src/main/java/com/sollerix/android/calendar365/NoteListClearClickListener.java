package com.sollerix.android.calendar365;

import android.view.View;

/**
 * The menu panel's clear button: asks before the completed notes are deleted.
 */
class NoteListClearClickListener implements View.OnClickListener {
    final NoteList noteList;

    NoteListClearClickListener(NoteList noteList) {
        this.noteList = noteList;
    }

    @Override
    public void onClick(View v) {
        noteList.confirmClear();
    }
}
