/*
 * Opens the date picker at the stored start date. The date's fields are first copied into
 * startYear, startMonth and startDay. A FirstDatePickCancelListener is passed along so that
 * cancelling the picker writes the result back into startDate.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class FirstDatePickClickListener implements View.OnClickListener {
    final DateCalculate activity;


    FirstDatePickClickListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        activity.startYear = activity.startDate.getYear();
        activity.startMonth = activity.startDate.getMonth();
        activity.startDay = activity.startDate.getDay();
        activity.showPicker(activity.startYear, activity.startMonth,
                activity.startDay,
                new FirstDatePickCancelListener(this));
    }
}
