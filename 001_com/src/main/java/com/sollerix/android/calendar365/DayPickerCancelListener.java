/*
 * When the weekday picker is cancelled, refreshes the weekday text and the summary if at least one
 * day is checked.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class DayPickerCancelListener implements DialogInterface.OnCancelListener {
	final RepeatDaysPickerClickListener owner;

	DayPickerCancelListener(RepeatDaysPickerClickListener owner) {
		this.owner = owner;
	}

	public void onCancel(DialogInterface dialog) {
        // Returns at the first checked day; the loop falls through only when every day is
        // unchecked.
        for (boolean checked : owner.screen.weekdayChecked) {
            if (checked) {
                owner.screen.updateWeekdayText();
                owner.screen.updateSummary();
                return;
            }
        }
        // no weekday selected: reopen the picker
        owner.screen.weekdaysText.performClick();
    }
}
