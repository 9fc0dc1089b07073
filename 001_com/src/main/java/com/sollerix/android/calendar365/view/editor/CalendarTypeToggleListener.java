package com.sollerix.android.calendar365.view.editor;

import android.view.View;

import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;

import java.util.Calendar;

class CalendarTypeToggleListener implements View.OnClickListener {

	final WheelDatePicker owner;

	CalendarTypeToggleListener(WheelDatePicker my) {
		owner = my;
	}
	@Override
	public void onClick(View v) {
		// Does nothing while toggleEnabled is false or when mode is neither 0 nor 1.
		if (owner.toggleEnabled) {
			if (owner.mode == 1) {
				owner.mode = 0;
				Calendar cal = Calendar.getInstance();
				// Fields equal to -1 stay -1; during conversion the Calendar keeps today's value
				// in their place.
				if (owner.year != -1) {
					cal.set(Calendar.YEAR, owner.year);
				}
				if (owner.month != -1) {
					cal.set(Calendar.MONTH, owner.month);
				}
				if (owner.day != -1) {
					cal.set(Calendar.DAY_OF_MONTH, owner.day);
				}
				LunarDate date = new LunarDate(cal);
				if (owner.year != -1) {
					owner.year = date.getYear();
				}
				if (owner.month != -1) {
					owner.month = date.getMonth();
				}
				if (owner.day != -1) {
					owner.day = date.getDay();
				}
				// Resource ids are reloaded for the new mode before the wheels redraw.
				owner.initResourceIds();
				owner.refreshWheels();
			} else if (owner.mode == 0) {
				owner.mode = 1;
				Calendar cal = Calendar.getInstance();
				// The lunar fields go to the converter as they are, since a Gregorian Calendar
				// would roll a lunar day 30 into the next month.
				// Calendar months are 0-based and the converter's are 1-based: month 4 is passed
				// as 5, and a returned 6 is stored as 5.
				int[] yearList = DateConverter.lunarToSolar(
						owner.year != -1 ? owner.year : cal.get(Calendar.YEAR),
						(owner.month != -1 ? owner.month : cal.get(Calendar.MONTH)) + 1,
						owner.day != -1 ? owner.day : cal.get(Calendar.DAY_OF_MONTH));

				if (owner.year != -1) {
					owner.year = yearList[0];
				}
				if (owner.month != -1) {
					owner.month = yearList[1] - 1;
				}
				if (owner.day != -1) {
					owner.day = yearList[2];
				}
				owner.initResourceIds();
				owner.refreshWheels();
			}
		}
	}

}
