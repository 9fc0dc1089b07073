/*
 * Attached to text fields of ScheduleRepeatEdit, it asks the screen to rebuild its repeat summary
 * after every edit.
 */
package com.sollerix.android.calendar365;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rebuilds the repeat summary whenever the interval or count text changes.
 */
class SummaryTextWatcher implements TextWatcher {
    final ScheduleRepeatEdit screen;

    SummaryTextWatcher(ScheduleRepeatEdit screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the text change is applied, so updateSummary reads the new value. The Editable
        // passed in is not used here.
        screen.updateSummary();
    }
}
