/*
 * Click handler whose onClick does nothing, so a view given it reacts to a click without any
 * effect.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	NoOpClickListener(CalendarDay day) {
	  calendarDay = day;
	}

	@Override
	public void onClick(View v) {
		// Do nothing
	}

}
