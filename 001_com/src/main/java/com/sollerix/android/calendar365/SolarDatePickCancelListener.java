/*
 * Stores the date picked for todayDate when the picker is cancelled and rewrites dayCountLabel
 * from it. The label is the year and year suffix, then the month plus one through padTwoDigits and
 * the month suffix, then the day and day suffix. For example, stored month 0 is passed to
 * padTwoDigits as 1.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.net.DateUtils;

class SolarDatePickCancelListener implements DialogInterface.OnCancelListener {
    final SolarDatePickClickListener parentListener;


    SolarDatePickCancelListener(SolarDatePickClickListener parentListener) {
        this.parentListener = parentListener;
    }


    public void onCancel(DialogInterface dialog) {
        parentListener.activity.todayDate.setDate(parentListener.activity.dialogView
                .getYear(), parentListener.activity.dialogView
                .getMonth(), parentListener.activity.dialogView.getDay());

        parentListener.activity.dayCountLabel.setText(parentListener.activity.todayDate.getYear()
                + parentListener.activity.yearSuffix + DateUtils
                .padTwoDigits(parentListener.activity.todayDate.getMonth() + 1)
                + parentListener.activity.monthSuffix + parentListener.activity.todayDate.getDay()
                + parentListener.activity.daySuffix);
    }
}
