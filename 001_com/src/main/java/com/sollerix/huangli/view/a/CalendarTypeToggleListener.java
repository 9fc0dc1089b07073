package com.sollerix.huangli.view.a;

import android.view.View;

import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;

import java.util.Calendar;

class CalendarTypeToggleListener implements View.OnClickListener {
	final PickerBase owner;
	
	CalendarTypeToggleListener(final PickerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are ignored until the picker is ready.
		if (!owner.ready)
			return;
		
		// Type 1 converts the fields to LunarDate values and type 0 converts them back. Fields at
		// -1 stay -1, and today's value fills that slot of the Calendar.
		if(owner.calendarType == 1) {
			owner.calendarType = 0;
			Calendar c = Calendar.getInstance();
			if(owner.year != -1)
				c.set(Calendar.YEAR, owner.year);
			if(owner.month != -1)
				c.set(Calendar.MONTH, owner.month);
			if(owner.day != -1)
				c.set(Calendar.DAY_OF_MONTH, owner.day);
			LunarDate lunarDate = new LunarDate(c);
			if(owner.year != -1)	owner.year = lunarDate.getYear();
			if(owner.month != -1)	owner.month = lunarDate.getMonth();
			if(owner.day != -1)		owner.day = lunarDate.getDay();
			// Resource ids must be rebuilt for the new type before the views refresh.
			owner.initResourceIds();
			owner.refreshViews();
			
		}else if(owner.calendarType == 0) {
			owner.calendarType = 1;
			Calendar c = Calendar.getInstance();
			// The lunar fields go to the converter as they are, since a Gregorian Calendar would
			// roll a lunar day 30 into the next month.
			// The month goes in 1-based and solar[1] is read as 1-based. Hence +1 here and -1
			// below.
			int[] solar = DateConverter.convertDate(
					owner.year != -1 ? owner.year : c.get(Calendar.YEAR),
					(owner.month != -1 ? owner.month : c.get(Calendar.MONTH)) + 1,
					owner.day != -1 ? owner.day : c.get(Calendar.DAY_OF_MONTH));
			if(owner.year != -1) 	owner.year = solar[0];
			if(owner.month != -1)	owner.month = solar[1] - 1;
			if(owner.day != -1)		owner.day = solar[2];
			owner.initResourceIds();
			owner.refreshViews();
		}
	}
}
