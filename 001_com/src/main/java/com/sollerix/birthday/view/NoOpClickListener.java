/*
 * Click handler whose onClick does nothing, so a click on its view has no effect.
 */
package com.sollerix.birthday.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final DatePickerView pickerDialog;

    NoOpClickListener(DatePickerView dp) {
        pickerDialog = dp;
    }

    @Override
    public void onClick(View v) { }
}
