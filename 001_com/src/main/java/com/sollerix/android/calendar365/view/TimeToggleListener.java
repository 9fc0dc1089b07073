/*
 * Switches the picker between date only and date with time. Setting dateOnly to 1 rebuilds with
 * hour and minute -1; setting it to 0 rebuilds with the current clock time. The mode icon then
 * changes and the wheels are redrawn.
 */
package com.sollerix.android.calendar365.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.sollerix.android.calendar365.R;

import java.util.Calendar;

class TimeToggleListener implements OnClickListener {
    final WheelDatePicker owner;

    TimeToggleListener(WheelDatePicker picker) {
        this.owner = picker;
    }

    @Override
	public void onClick(View view) {
		if (owner.dateOnly == 0) {
			owner.dateOnly = 1;
			// When leapMonth is not -1, initTime rebuilds from it instead of the full date.
			if (owner.leapMonth == -1) {
				owner.initFull(owner.calendarType, owner.year, owner.month,
						owner.day, -1, -1);
			} else {
				owner.initTime(owner.leapMonth, -1, -1);
			}
			owner.modeButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					owner.theme.getDrawable2(R.drawable.solid), null);
		} else {
			owner.dateOnly = 0;
			// The time comes from the device clock at the moment of the click, not from earlier
			// picker values; e.g. switching back at 14:05 sets hour 14 and minute 5.
			Calendar calendar = Calendar.getInstance();
			if (owner.leapMonth == -1) {
				owner.initFull(owner.calendarType, owner.year, owner.month,
						owner.day, calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE));
			} else {
				owner.initTime(owner.leapMonth,
						calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE));
			}
			owner.modeButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					owner.theme.getDrawable2(R.drawable.hollow), null);
		}
		// Runs after either rebuild so that the wheels show the new fields.
		owner.refreshWheels();
	}
}
