/*
 * Opens the date picker at the stored end date. Its fields are first copied into endYear, endMonth
 * and endDay. A SecondDatePickCancelListener is passed along so that cancelling the picker writes
 * the result back into endDate.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SecondDatePickClickListener implements View.OnClickListener {
    final DateCalculate activity;


    SecondDatePickClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        activity.endYear = activity.endDate.getYear();
        activity.endMonth = activity.endDate.getMonth();
        activity.endDay = activity.endDate.getDay();
        activity.showPicker(activity.endYear, activity.endMonth,
                activity.endDay,
                new SecondDatePickCancelListener(this));

    }
}
