/*
 * Click handler that flips the picker's timeOnly flag between 0 and 1. It re-initialises the
 * picker with initAll when second is -1, or with initPartial otherwise. Switching to 1 passes -1
 * in the last two arguments. Switching back passes the current hour of day and minute. It swaps
 * the confirm button's right-hand icon and then refreshes the views.
 */
package com.sollerix.huangli.view.a;

import android.view.View;

import com.sollerix.huangli.R;

import java.util.Calendar;

class TimeToggleListener implements View.OnClickListener {
	final PickerBase owner;
	
	TimeToggleListener(final PickerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.timeOnly == 0) {
			owner.timeOnly = 1;
			
			// The calendar type, year, month and day are passed through unchanged, so only the
			// last two arguments change.
			if(owner.second == -1) {
				owner.initAll(owner.calendarType, owner.year, owner.month,
						owner.day, -1, -1);
			} else {
				owner.initPartial(owner.second, -1, -1);
			}
			
			owner.confirmButton.setCompoundDrawablesWithIntrinsicBounds(null,
					null, owner.theme.getDrawable(R.drawable.ic_title_date), null);
		} else {
			owner.timeOnly = 0;
			
			Calendar c = Calendar.getInstance();
			if(owner.second == -1) {
				owner.initAll(owner.calendarType, owner.year, owner.month,
						owner.day, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			} else {
				owner.initPartial(owner.second, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
			}
			owner.confirmButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
					owner.theme.getDrawable(R.drawable.ic_title_time), null);
		}
		owner.refreshViews();
	}
}
