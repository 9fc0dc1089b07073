package com.sollerix.android.calendar365;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing a title that differs from the loaded one puts the editor into its changed state, which
 * turns the bar buttons into save and done.
 */
class ScheduleTextWatcher implements TextWatcher {
    final ScheduleEdit activity;

    ScheduleTextWatcher(ScheduleEdit activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.isNew && !s.toString().equals(activity.oldTitle)) {
            // The title is a field to save even when another change already turned the buttons.
            activity.fieldsChanged = true;
            if (!activity.changed) {
                activity.changed = true;
                activity.updateView();
            }
        }
    }
}
