/*
 * Runs when the start-date picker is cancelled. It copies the picker's year, month and day into
 * startDate and refreshes the activity's date labels, so closing the picker is what commits the
 * choice.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class FirstDatePickCancelListener implements DialogInterface.OnCancelListener {
    final FirstDatePickClickListener parentListener;


    FirstDatePickCancelListener(FirstDatePickClickListener parentListener) {
        this.parentListener = parentListener;
    }


    public void onCancel(DialogInterface dialog) {
        parentListener.activity.startDate.setDate(parentListener.activity.dialogView.getYear(), parentListener.activity.dialogView
                .getMonth(), parentListener.activity.dialogView.getDay());

        parentListener.activity.refreshDateLabels();
    }
}
