/*
 * Opens the date picker for the conversion tab, starting from whichever stored date dateMode
 * selects. In mode 0 it starts from offsetDate and attaches SolarPickerCancelListener. In any
 * other mode it starts from lunarDate with LunarPickerCancelListener. Both cancel listeners update
 * offsetDate and lunarDate together, so either picker keeps the two dates in step.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ShowDatePickerClickListener implements View.OnClickListener {
    final DateCalculate activity;


    ShowDatePickerClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        if (activity.dateMode == 0) {
            int currentYear = activity.offsetDate.getYear();
            int currentMonth = activity.offsetDate.getMonth();
            int currentDay = activity.offsetDate.getDay();
            activity.showPicker(
                    currentYear,
                    currentMonth,
                    currentDay,
                    false,
                    1,
                    new SolarPickerCancelListener(this));
        } else {
            int currentYear = activity.lunarDate
                    .getYear();
            int currentMonth = activity.lunarDate.getMonth();
            int currentDay = activity.lunarDate.getDay();
            activity.showPicker(
                    currentYear,
                    currentMonth,
                    currentDay,
                    false,
                    0,
                    new LunarPickerCancelListener(this));
        }
    }
}
