/*
 * Closes the repeat type list with a canceled result and no data, so no choice is returned.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

class RepeatSelectionCancelListener implements View.OnClickListener {
	final ScheduleRepeatSelection screen;

    RepeatSelectionCancelListener(ScheduleRepeatSelection screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        screen.setResult(Activity.RESULT_CANCELED);
        screen.finish();
    }
}
