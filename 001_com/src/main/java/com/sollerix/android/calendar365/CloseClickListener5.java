/*
 * Finishes the ring selection screen when its close control is clicked, returning to the screen
 * that started it.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class CloseClickListener5 implements View.OnClickListener {
    final CalendarSetupAlarmRings ringsAlarmSetup;

    CloseClickListener5(CalendarSetupAlarmRings ringsAlarmSetup) {
        this.ringsAlarmSetup = ringsAlarmSetup;
    }
    public void onClick(View v) {
        ringsAlarmSetup.finish();
    }
}
