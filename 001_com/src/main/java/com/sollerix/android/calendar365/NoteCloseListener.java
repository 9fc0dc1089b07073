/*
 * Finishes the note settings screen when its close control is clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class NoteCloseListener implements View.OnClickListener {
    final CalendarSetupNote note;

    NoteCloseListener(CalendarSetupNote note) {
        super();
        this.note = note;
    }
    public void onClick(View v) {
        note.finish();
    }
}
