/*
 * Makes the month-day and week toggles act as a pair: both are switched off, then the tapped one
 * is switched on with its boolean tag set to true, and the summary is refreshed.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.ImageView;

class RepeatOptionToggleListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

    RepeatOptionToggleListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
        screen.monthDayToggle.setImageDrawable(screen.themeManager
                .getDrawable(R.drawable.bar_btn_off));
        screen.monthDayToggle.setTag(false);

        screen.weekToggle.setImageDrawable(screen.themeManager
                .getDrawable(R.drawable.bar_btn_off));
        screen.weekToggle.setTag(false);

        ((ImageView) v).setImageDrawable(screen.themeManager
                .getDrawable(R.drawable.bar_btn_on));
        v.setTag(true);
        screen.updateSummary();
    }
}
