/*
 * Toggles whether the picker's time is unknown. A timeUnknown of 0 becomes 1, and the picker is
 * re-initialised with hour and minute -1. Any other value becomes 0, and the current clock time is
 * loaded. It then swaps the secondary button's end icon and refreshes the views.
 */
package com.sollerix.birthday.view;

import android.view.View;

import java.util.Calendar;

class ToggleTimeClickListener implements View.OnClickListener {

    final DatePickerView pickerDialog;

    ToggleTimeClickListener(DatePickerView dp) {
        pickerDialog = dp;
    }

    @Override
    public void onClick(View v) {
        if (pickerDialog.timeUnknown == 0) {
            pickerDialog.timeUnknown = 1;
            // A second of -1 selects re-initialising from calendarType, year, month and day;
            // otherwise initWithDate is given second.
            if (pickerDialog.second == -1) {
                pickerDialog.initWithState(pickerDialog.calendarType, pickerDialog.year, pickerDialog.month,
                        pickerDialog.day, -1, -1);
            } else {
                pickerDialog.initWithDate(pickerDialog.second, -1, -1);
            }
            pickerDialog.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    pickerDialog.loadDrawable(2130837564),
                    null);
        } else {
            pickerDialog.timeUnknown = 0;
            // Example: tapped at 14:05, the hour and minute passed on are 14 and 5, since
            // HOUR_OF_DAY runs 0-23.
            Calendar cal = Calendar.getInstance();
            if (pickerDialog.second == -1) {
                pickerDialog.initWithState(pickerDialog.calendarType, pickerDialog.year,
                        pickerDialog.month, pickerDialog.day, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            } else {
                pickerDialog.initWithDate(pickerDialog.second, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            }
            pickerDialog.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    pickerDialog.loadDrawable(2130837565),
                    null);
        }
        pickerDialog.refreshViews();
    }
}
