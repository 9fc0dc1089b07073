/*
 * Dialog button handler that starts CalendarAccountManagerBefore from CalendarRss; the button
 * index is not checked.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class OpenAccountManagerListener implements DialogInterface.OnClickListener {
    final CalendarRss calendarRss;

    OpenAccountManagerListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.setClass(this.calendarRss, CalendarAccountManagerBefore.class);
        this.calendarRss.startActivity(intent);
    }
}
