/*
 * Applies the start date picked in the dialog once the dialog is cancelled. It moves the rule's
 * start time and keeps the old end where possible, then redraws the screen and the summary.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import java.util.Calendar;

class EndDateCancelListener implements DialogInterface.OnCancelListener {
	final EndDateDialogClickListener owner;

    EndDateCancelListener(EndDateDialogClickListener owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
        Calendar cal = Calendar.getInstance();
        // all-day events start at 9:00
        if (owner.screen.startPicker.getTimeFlag() == 1) {
            cal.set(owner.screen.startPicker.getYear(),
                    owner.screen.startPicker.getMonth(),
                    owner.screen.startPicker.getDay(), 9, 0, 0);
            owner.screen.allDay = true;
        } else {
            cal.set(owner.screen.startPicker.getYear(),
                    owner.screen.startPicker.getMonth(),
                    owner.screen.startPicker.getDay(),
                    owner.screen.startPicker.getHour(),
                    owner.screen.startPicker.getMinute(), 0);
            owner.screen.allDay = false;
        }
        // keep the previous end time; if it now lies before the start, use one day
        if (owner.screen.repeatRule.getDuration() > 0) {
            // The old end is built from the old start, so this must run before setStartTime below.
            // A zero duration skips this block and stays zero.
            Calendar duration = Calendar.getInstance();
            duration.setTime(owner.screen.repeatRule.getStartTime());
            duration.add(Calendar.SECOND, owner.screen.repeatRule.getDuration());
            // Example: an old start of 10:00 with duration 7200 ends at 12:00. A new start of
            // 11:00 leaves 3600 seconds, while a new start of 13:00 falls back to 86400.
            if (duration.before(cal)) {
                owner.screen.repeatRule.setDuration(86400);
            } else
                owner.screen.repeatRule
                        .setDuration((int) (duration.getTimeInMillis() / 1000 - cal
                                .getTimeInMillis() / 1000));
        }
        owner.screen.repeatRule.setStartTime(cal.getTime());
        owner.screen.refreshView();
        owner.screen.updateSummary();
    }
}
