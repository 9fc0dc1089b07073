/*
 * Turns the time part of the WheelDatePicker on or off. Hiding it sets hour and minute to -1.
 * Showing it fills them with the current clock time. Either way the okButton arrow icon is swapped
 * and the wheels are refreshed.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;

import com.sollerix.android.calendar365.R;

import java.util.Calendar;

class TimeToggleListener implements View.OnClickListener {

	final WheelDatePicker owner;

	TimeToggleListener(WheelDatePicker my) {
		owner = my;
	}

	@Override
	public void onClick(View v) {
		if (owner.timeHidden == 0) {
			owner.timeHidden = 1;
			// With hour12Value at -1, the whole date and time is reset through initFields;
			// otherwise only initTime runs, with hour12Value as its first argument.
			if (owner.hour12Value == -1) {
				owner.initFields(owner.mode, owner.year, owner.month,
						owner.day, -1,
						-1);
			} else {
				owner.initTime(owner.hour12Value,
						-1,
						-1);
			}
			owner.okButton.setCompoundDrawablesWithIntrinsicBounds(null,
					null, owner.theme.getDrawable2(R.drawable.date_arrow_off),
					null);
		} else {
			owner.timeHidden = 0;
			// For example, at 14:05 the picker is reset with hour 14 and minute 5.
			Calendar cal = Calendar.getInstance();
			if (owner.hour12Value == -1) {
				owner.initFields(owner.mode, owner.year, owner.month,
						owner.day, cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE));
			} else {
				owner.initTime(owner.hour12Value,
						cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE));
			}
			owner.okButton.setCompoundDrawablesWithIntrinsicBounds(null,
					null,
					owner.theme.getDrawable2(R.drawable.date_arrow_on), null);
		}
		owner.refreshWheels();
	}

}
