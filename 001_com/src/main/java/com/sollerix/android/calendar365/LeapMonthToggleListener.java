/*
 * Toggles isLeapMonth on each click and restyles the control to match, choosing the colors from
 * the value before the flip. The flag is read when a lunar date is converted to solar, where it
 * raises the month argument by 13 instead of 1.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class LeapMonthToggleListener implements View.OnClickListener {
    final DateCalculate activity;


    LeapMonthToggleListener(DateCalculate activity) {
        this.activity = activity;
    }


    public void onClick(View arg0) {
        if (activity.isLeapMonth) {
            arg0.setBackgroundDrawable(activity.inactiveBackground);
            activity.leftToggleText.setTextColor(activity.inactiveTextColor);
            activity.rightToggleText.setTextColor(activity.inactiveTextColor);
        } else {
            arg0.setBackgroundDrawable(activity.activeBackground);
            activity.leftToggleText.setTextColor(activity.activeTextColor);
            activity.rightToggleText.setTextColor(activity.inactiveTextColor);
        }
        activity.isLeapMonth = !activity.isLeapMonth;
    }
}
