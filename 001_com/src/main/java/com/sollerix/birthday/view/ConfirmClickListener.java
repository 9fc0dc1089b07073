/*
 * Confirm-button handler: passes the picker's dialog to actionListener when one is set, and never
 * closes the dialog itself, so closing is up to the receiver.
 */
package com.sollerix.birthday.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final DatePickerView pickerDialog;

    ConfirmClickListener(DatePickerView dp) {
        pickerDialog = dp;
    }

    @Override
    public void onClick(View v) {
        if (pickerDialog.actionListener != null) pickerDialog.actionListener.onDialogAction(
                pickerDialog.dialog);
    }
}
