package com.sollerix.android.calendar365.multicalendar;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A change of the calendar name starts editing, so the header shows the confirm button.
 */
class NameTextWatcher implements TextWatcher {
    final MultiCalendarCreate activity;

    NameTextWatcher(MultiCalendarCreate activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        if (!this.activity.editing) {
            this.activity.editing = true;
            this.activity.updateHeaderButtons();
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
