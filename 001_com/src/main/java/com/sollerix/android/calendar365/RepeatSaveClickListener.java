/*
 * Collects the screen's fields into the repeat rule first, then closes the editor with an OK
 * result. The result carries the rule as JSON, the summary text, the all-day flag and the alarms.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.calendar.CalendarJson;

class RepeatSaveClickListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

	RepeatSaveClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        screen.collectRepeatRule();
        Intent i = new Intent();
        i.putExtra("repeat", CalendarJson.toJson(screen.repeatRule));
        i.putExtra("summary", screen.summaryText.getText());
        i.putExtra("allday", screen.allDay);
        i.putExtra("alarms", screen.alarms);
        screen.setResult(Activity.RESULT_OK, i);
        screen.finish();
    }
}
