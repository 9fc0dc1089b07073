package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class RepeatEndDateCancelListener implements DialogInterface.OnCancelListener {
	final SimpleDateFormat format;
	final RepeatEndDateClickListener owner;

    RepeatEndDateCancelListener(RepeatEndDateClickListener owner, SimpleDateFormat format) {
		this.owner = owner;
		this.format = format;
	}

	public void onCancel(DialogInterface dialog) {
        // The picked date is taken at the last moment of its day, so an end on the start's own day
        // passes whatever the current clock time is.
        Calendar cal = Calendar.getInstance();
        cal.set(owner.screen.repeatEndPicker.getYear(),
                owner.screen.repeatEndPicker.getMonth(),
                owner.screen.repeatEndPicker.getDay(), 23, 59, 59);
        cal.set(Calendar.MILLISECOND, 999);
        // The text shows the picked date even when it is rejected, and the summary is refreshed
        // only when it is accepted.
        owner.screen.endDateText.setText(format.format(cal.getTime()));
        if (cal.getTime().before(owner.screen.repeatRule.getStartTime())) {
            new AlertDialog.Builder(owner.screen)
                    .setMessage(R.string.RepeatEndBeforeStart)
                    .setPositiveButton(R.string.iKnow, new RepeatEndDateOkListener(this))
                    .create().show();
        } else {
            owner.screen.updateSummary();
        }
    }
}
