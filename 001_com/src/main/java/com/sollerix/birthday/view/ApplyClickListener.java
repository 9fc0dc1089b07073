/*
 * Apply-button handler for a DatePickerView: it re-initialises the picker from its stored state
 * fields, then runs the optional wheelListener callback, and finally dismisses the picker's
 * dialog.
 */
package com.sollerix.birthday.view;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

    final DatePickerView pickerDialog;

    ApplyClickListener(DatePickerView dp) {
        pickerDialog = dp;
    }

    @Override
    public void onClick(View v) {
        pickerDialog.initWithState(pickerDialog.stateType,
                pickerDialog.stateYear, pickerDialog.stateMonth, pickerDialog.stateDay,
                pickerDialog.stateHour, pickerDialog.stateMinute);
        if (pickerDialog.wheelListener != null) pickerDialog.wheelListener.onAction();
        pickerDialog.dialog.dismiss();
    }
}
