/*
 * Opens the date picker at currentDate. Its fields are copied into currentYear, currentMonth and
 * currentDay first. A TargetDatePickCancelListener is passed along so that cancelling the picker
 * stores the result in currentDate.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class TargetDatePickClickListener implements View.OnClickListener {
    final DateCalculate activity;


    TargetDatePickClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        activity.currentYear = activity.currentDate.getYear();
        activity.currentMonth = activity.currentDate.getMonth();
        activity.currentDay = activity.currentDate.getDay();

        activity.showPicker(activity.currentYear, activity.currentMonth,
                activity.currentDay,
                new TargetDatePickCancelListener(this));
    }
}
