/*
 * Commits the end date when its picker is cancelled. The picker's year, month and day are copied
 * into endDate and the activity's date labels are refreshed, so cancelling the picker is what
 * saves the choice.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class SecondDatePickCancelListener implements DialogInterface.OnCancelListener {
    final SecondDatePickClickListener parentListener;


    SecondDatePickCancelListener(SecondDatePickClickListener parentListener) {
        this.parentListener = parentListener;
    }


    public void onCancel(DialogInterface dialog) {
        parentListener.activity.endDate.setDate(parentListener.activity.dialogView
                .getYear(), parentListener.activity.dialogView
                .getMonth(), parentListener.activity.dialogView
                .getDay());

        parentListener.activity.refreshDateLabels();
    }
}
