/*
 * Opens the repeat type list with the current selected index as "type", under request code 1,
 * which keeps it apart from the alarm request's code 0.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class RepeatTypeClickListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

    RepeatTypeClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        Intent i = new Intent(screen, ScheduleRepeatSelection.class);
        i.putExtra("type", screen.selectedIndex);
        screen.startActivityForResult(i, 1);
    }
}
