/*
 * Converts the date held by a WheelDatePicker from one of its two calendar types to the other when
 * the toggle is clicked, then reloads labels and redraws the wheels. A field equal to -1 is unset:
 * the working Calendar keeps today's value for it, and the field stays -1 afterwards.
 */
package com.sollerix.android.calendar365.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.sollerix.android.calendar365.entities.DateConverter;
import com.sollerix.android.calendar365.entities.LunarDate;

import java.util.Calendar;

class CalendarTypeToggleListener implements OnClickListener {
    final WheelDatePicker owner;
    
    CalendarTypeToggleListener(WheelDatePicker picker) {
        this.owner = picker;
    }

    @Override
	public void onClick(View view) {
    	// A disabled picker ignores the click, and so does a calendarType other than 0 or 1.
    	if(owner.enabled) {
    		if(owner.calendarType == 1) {
    			owner.calendarType = 0;
    			Calendar calendar = Calendar.getInstance();
    			if(owner.year != -1)
    				calendar.set(Calendar.YEAR, owner.year);
    			if(owner.month != -1)
    				calendar.set(Calendar.MONTH, owner.month);
    			if(owner.day != -1)
    				calendar.set(Calendar.DATE, owner.day);
    			// LunarDate's year, month and day are stored as returned, with no month shift.
    			LunarDate lunarDate = new LunarDate(calendar);
    			if(owner.year != -1)
    				owner.year = lunarDate.getYear();
    			if(owner.month != -1)
    				owner.month = lunarDate.getMonth();
    			if(owner.day != -1)
    				owner.day = lunarDate.getDay();
    			
    			owner.loadStringIds();
    			owner.refreshWheels();
    		} else if(owner.calendarType == 0) {
    			owner.calendarType = 1;
    			Calendar calendar = Calendar.getInstance();
    			if(owner.year != -1)
    				calendar.set(Calendar.YEAR, owner.year);
    			if(owner.month != -1)
    				calendar.set(Calendar.MONTH, owner.month);
    			if(owner.day != -1)
    				calendar.set(Calendar.DATE, owner.day);
    			// converted month is 1-based
    			int[] ylm = DateConverter.convert(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    			// Calendar months start at 0, so the converter gets month + 1 and its result is
    			// shifted back; e.g. owner.month 0 goes in as 1, and a returned 3 is stored as 2.
    			if(owner.year != -1)
    				owner.year = ylm[0];
    			if(owner.month != -1)
    				owner.month = ylm[1] - 1;
    			if(owner.day != -1)
    				owner.day = ylm[2];
    			
    			// Labels are reloaded for the new calendarType before the wheels are redrawn with
    			// the converted values.
    			owner.loadStringIds();
    			owner.refreshWheels();
    		}
    	}
	}
}
