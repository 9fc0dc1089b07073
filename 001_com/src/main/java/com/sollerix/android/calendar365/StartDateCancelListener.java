/*
 * Writes the start date and time picked in the dialog into the repeat rule when the dialog is
 * cancelled, then redraws the screen and the summary. The rule's duration is left untouched.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.entities.DateConverter;

import java.util.Calendar;

class StartDateCancelListener implements DialogInterface.OnCancelListener {
	final StartDateDialogClickListener owner;

	StartDateCancelListener(StartDateDialogClickListener owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {

        // The converter is given a one-based month and its result month is treated as one-based
        // too, hence the +1 here and the -1 in the Calendar calls below.
        int[] today = DateConverter.convertDate(owner.screen.startPicker.getYear(),
                (owner.screen.startPicker.getMonth() + 1),
                owner.screen.startPicker.getDay());
        Calendar cal = Calendar.getInstance();
        // all-day events start at 9:00
        if (owner.screen.startPicker.getTimeFlag() == 1) {
            cal.set(today[0], today[1] - 1, today[2], 9, 0, 0);
            owner.screen.allDay = true;
        } else {
            cal.set(today[0], today[1] - 1, today[2], owner.screen.startPicker
                    .getHour(), owner.screen.startPicker.getMinute(), 0);
            owner.screen.allDay = false;
        }
        owner.screen.repeatRule.setStartTime(cal.getTime());
        owner.screen.refreshView();
        owner.screen.updateSummary();
    }
}
