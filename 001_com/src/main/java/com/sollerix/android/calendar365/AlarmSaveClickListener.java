/*
 * Closes the alarm setup screen on save. When passwordEnabled is set, as AlarmTimeListener does
 * after a new time is picked, it first runs AlarmSaveTask to reschedule alarms.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class AlarmSaveClickListener implements View.OnClickListener {
    final CalendarSetupAlarm alarmSetup;

    AlarmSaveClickListener(CalendarSetupAlarm alarmSetup) {
        super();
        this.alarmSetup = alarmSetup;
    }
    public void onClick(View v) {
        if(alarmSetup.passwordEnabled)
            new AlarmSaveTask(alarmSetup).execute(new Void[]{});
        else alarmSetup.finish();
    }
}
