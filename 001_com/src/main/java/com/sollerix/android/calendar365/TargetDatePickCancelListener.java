/*
 * Commits the picked date to currentDate when the picker is cancelled and rewrites offsetUnitText
 * in the same format ShowLunarModeClickListener uses. That format shows the year, then the stored
 * month plus one through padTwoDigits, then the unpadded day, each with its suffix. The label
 * therefore keeps the same shape after a new pick.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.net.DateUtils;

class TargetDatePickCancelListener implements DialogInterface.OnCancelListener {
    final TargetDatePickClickListener parentListener;


    TargetDatePickCancelListener(TargetDatePickClickListener parentListener) {
        this.parentListener = parentListener;
    }


    public void onCancel(DialogInterface dialog) {
        parentListener.activity.currentDate.setDate(parentListener.activity.dialogView
                .getYear(), parentListener.activity.dialogView
                .getMonth(), parentListener.activity.dialogView
                .getDay());

        parentListener.activity.offsetUnitText.setText(parentListener.activity.currentDate
                .getYear()
                + parentListener.activity.yearSuffix + DateUtils
                .padTwoDigits(parentListener.activity.currentDate.getMonth() + 1)
                + parentListener.activity.monthSuffix + parentListener.activity.currentDate.getDay()
                + parentListener.activity.daySuffix);
    }
}
