/*
 * Cancel-button handler: passes the DatePickerView to its dateListener, if one is set, and only
 * then cancels the picker's dialog.
 */
package com.sollerix.birthday.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final DatePickerView pickerDialog;

    CancelClickListener(DatePickerView dp) {
        pickerDialog = dp;
    }

    @Override
    public void onClick(View v) {
        if (pickerDialog.dateListener != null) pickerDialog.dateListener
                .onPickerAction(pickerDialog);
        pickerDialog.dialog.cancel();
    }
}
