/*
 * Opens the repeat-end date picker in an untitled dialog that an outside tap cancels. The
 * yyyy-MM-dd formatter built here goes to the cancel listener. That listener reads the picked day,
 * shows it in the end date text and checks it against the start.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.sollerix.android.calendar365.net.DateUtils;

import java.text.SimpleDateFormat;

class RepeatEndDateClickListener implements View.OnClickListener {
	final ScheduleRepeatEdit screen;

	RepeatEndDateClickListener(ScheduleRepeatEdit screen) {
		this.screen = screen;
	}

	public void onClick(View v) {
        final SimpleDateFormat formatter = DateUtils.createDateTimeFormat();
        formatter.applyPattern("yyyy-MM-dd");

        Dialog dialog = new Dialog(screen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(screen.repeatEndPicker.createView());
        screen.repeatEndPicker.attachDialog(dialog);
        dialog.show();
        dialog.setOnCancelListener(new RepeatEndDateCancelListener(this, formatter));
    }
}
