/*
 * Reacts after each edit of calendarName in MultiCalendarCreate; the other two callbacks are
 * empty.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollerix.android.calendar365.R;

/**
 * Shows the "enter a calendar name" hint while the name is empty.
 */
class HintTextWatcher implements TextWatcher {
    final MultiCalendarCreate activity;

    HintTextWatcher(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            this.activity.calendarName.setHint(R.string.msg_input_calendar_name);
        } else {
            // An empty hint replaces the prompt once text is typed; clearing the text brings the
            // prompt back through the branch above.
            this.activity.calendarName.setHint("");
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
