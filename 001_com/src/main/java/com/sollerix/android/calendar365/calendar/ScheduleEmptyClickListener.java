/*
 * Cancel-button handler of the schedule delete confirmation; it does nothing, because the dialog
 * closes itself after the click.
 */
package com.sollerix.android.calendar365.calendar;

import android.content.DialogInterface;

class ScheduleEmptyClickListener implements DialogInterface.OnClickListener {
    final ScheduleItemClickListener scheduleListener;

    ScheduleEmptyClickListener(ScheduleItemClickListener scheduleListener) {
        this.scheduleListener = scheduleListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
