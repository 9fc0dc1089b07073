/*
 * Closes the repeat editor with a canceled result and no intent data, returning none of the edits
 * made on the screen.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.view.View;

class RepeatEditCancelListener implements View.OnClickListener {
    final ScheduleRepeatEdit screen;

    RepeatEditCancelListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        screen.setResult(Activity.RESULT_CANCELED);
        screen.finish();
    }
    
    
}
