/*
 * Handles the button of the end-before-start alert by replacing the repeat-end picker and clicking
 * the end date text, which opens the picker again.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.util.Calendar;

class RepeatEndDateOkListener implements DialogInterface.OnClickListener {

	final RepeatEndDateCancelListener owner;

    RepeatEndDateOkListener(RepeatEndDateCancelListener owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface arg0, int arg1) {
        // reset the picker to the stored end date or the default, then reopen it
        Calendar cal = Calendar.getInstance();
        if (owner.owner.screen.repeatRule.getUntilTime() != null) {
            cal.setTime(owner.owner.screen.repeatRule.getUntilTime());
        } else {
            // The default is five repeat periods after the start, and an empty interval is first
            // set to 1. Example: a frequency of 7 days with interval 2 moves 70 days past the
            // start.
            cal.setTime(owner.owner.screen.repeatRule.getStartTime());
            if (owner.owner.screen.intervalText.getText().toString().equals(""))
                owner.owner.screen.intervalText.setText("1");
            cal.add(Calendar.DAY_OF_MONTH, 5 * owner.owner.screen.repeatRule.getFrequencyDays()
                    * Integer.parseInt(owner.owner.screen.intervalText.getText().toString()));
        }
        // A new picker is built so that it opens at this date rather than the rejected one.
        owner.owner.screen.repeatEndPicker = new WheelDatePicker(owner.owner.screen, false, 1,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH), -1, -1);
        owner.owner.screen.endDateText.performClick();
    }
}
