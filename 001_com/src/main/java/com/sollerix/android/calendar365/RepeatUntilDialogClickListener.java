/*
 * Shows the end picker's view in an untitled dialog that an outside tap cancels. The cancel
 * listener set after show applies the picked end to the rule's duration.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

class RepeatUntilDialogClickListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

	RepeatUntilDialogClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        Dialog dialog = new Dialog(screen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(screen.endPicker.createView());
        screen.endPicker.attachDialog(dialog);
        dialog.show();
        dialog.setOnCancelListener(new RepeatUntilCancelListener(this));
    }
}
