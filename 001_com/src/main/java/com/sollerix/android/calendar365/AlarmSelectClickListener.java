/*
 * Opens the alarm selection screen with the current alarms and all-day flag as extras, and waits
 * for its answer under request code 0.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class AlarmSelectClickListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

	AlarmSelectClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
        Intent i = new Intent(screen, AlarmSelection.class);
        i.putExtra("alarms", screen.alarms);
        i.putExtra("allday", screen.allDay);
        screen.startActivityForResult(i, 0);
    }
}
