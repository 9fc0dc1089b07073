/*
 * Writes each edit of the deadline-days field on the note settings screen straight into
 * NotePreferences as a day count. No save step is needed.
 */
package com.sollerix.android.calendar365;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollerix.android.calendar365.preference.NotePreferences;

class NoteTextWatcher implements TextWatcher {
    final CalendarSetupNote note;
    final NotePreferences field;

    NoteTextWatcher(CalendarSetupNote note, NotePreferences field) {
        this.note = note;
        this.field = field;
    }
    public void afterTextChanged(Editable s) {
        // An empty field is stored as 0 rather than parsed. For example, typing 7 stores 7 and
        // deleting it stores 0.
        if (s.toString().length() > 0) {
            int days = Integer.parseInt(s.toString());
            field.setDeadlineShowDays(days);
        } else {
            field.setDeadlineShowDays(0);
        }
    }
    /**
     * Only afterTextChanged is used; this callback and onTextChanged are left empty.
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
