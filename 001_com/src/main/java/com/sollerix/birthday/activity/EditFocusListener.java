/*
 * Records whichever EditText in the duplicate-review list most recently gained focus into the
 * activity's nameInput field; a focus loss or a non-EditText view changes nothing.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import android.widget.EditText;

class EditFocusListener implements View.OnFocusChangeListener {
    final ImportRepeatAdapter adapter;

    EditFocusListener(ImportRepeatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            adapter.activity.nameInput = (EditText) v;
        }
    }
}
