/*
 * Starts the ring selection activity from the alarm setup screen with startActivityForResult and
 * request code 0, so the pick is returned to that screen.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class AlarmRingsClickListener implements View.OnClickListener {
    final CalendarSetupAlarm alarmSetup;

    AlarmRingsClickListener(CalendarSetupAlarm alarmSetup) {
        this.alarmSetup = alarmSetup;
    }
    public void onClick(View v) {
        Intent intent = new Intent(alarmSetup,
                CalendarSetupAlarmRings.class);
        alarmSetup.startActivityForResult(intent, 0);
    }
}
