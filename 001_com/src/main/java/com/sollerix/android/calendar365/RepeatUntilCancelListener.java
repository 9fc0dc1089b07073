/*
 * Applies the end picked in the dialog once the dialog is cancelled. An end before the rule's
 * start only raises an alert; otherwise the gap becomes the rule's duration. In either case the
 * screen, the end picker and the summary are refreshed.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

class RepeatUntilCancelListener implements DialogInterface.OnCancelListener {
	final RepeatUntilDialogClickListener owner;

	RepeatUntilCancelListener(RepeatUntilDialogClickListener owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface arg0) {
        Calendar cal = Calendar.getInstance();
        // all-day events end at 9:00
        if (owner.screen.endPicker.getTimeFlag() == 1) {
            cal.set(owner.screen.endPicker.getYear(),
                    owner.screen.endPicker.getMonth(),
                    owner.screen.endPicker.getDay(), 9, 0, 0);
            // The all-day flag is set from the picker even when the end is then rejected.
            owner.screen.allDay = true;
        } else {
            cal.set(owner.screen.endPicker.getYear(),
                    owner.screen.endPicker.getMonth(),
                    owner.screen.endPicker.getDay(),
                    owner.screen.endPicker.getHour(),
                    owner.screen.endPicker.getMinute(), 0);
            owner.screen.allDay = false;
        }
        // A rejected end leaves the old duration, and the alert's button does nothing but close
        // the alert.
        if (cal.getTime().before(owner.screen.repeatRule.getStartTime())) {
            new AlertDialog.Builder(owner.screen)
                    .setMessage(R.string.EndTimeBeforeStart)
                    .setPositiveButton(R.string.iKnow,
                            new EmptyDialogClickListener(this))
                    .create().show();
        } else {
            // The duration is in whole seconds; for example, a start of 10:00 and an end of 11:30
            // on the same day gives 5400.
            int duration = (int) (cal.getTimeInMillis() / 1000 - owner.screen.repeatRule
                    .getStartTime().getTime() / 1000);
            owner.screen.repeatRule.setDuration(duration);
        }
        owner.screen.refreshView();
        owner.screen.setupEndPicker();
        owner.screen.updateSummary();
    }
}
