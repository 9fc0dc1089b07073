/*
 * Shows the start picker's view in an untitled dialog that an outside tap cancels. The cancel
 * listener set after show is what applies the picked date and time to the repeat rule.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

class EndDateDialogClickListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

    EndDateDialogClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
        Dialog dialog = new Dialog(screen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(screen.startPicker.createView());
        screen.startPicker.attachDialog(dialog);
        dialog.show();
        dialog.setOnCancelListener(new EndDateCancelListener(this));
    }
}
