/*
 * Opens the alarm time picker dialog by calling showTimeDialog on the CalendarSetupAlarm screen it
 * was built with.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class AlarmCheckClickListener implements View.OnClickListener {
    final CalendarSetupAlarm alarmSetup;

    AlarmCheckClickListener(CalendarSetupAlarm alarmSetup) {
        this.alarmSetup = alarmSetup;
    }
    public void onClick(View v) {
        alarmSetup.showTimeDialog();
    }
}
