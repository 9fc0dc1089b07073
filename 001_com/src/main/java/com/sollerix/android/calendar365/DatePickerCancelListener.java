/*
 * When the picker dialog is cancelled, clears the owning CalendarDay's backPressed flag, reaching
 * that CalendarDay through the click listener that opened the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

class DatePickerCancelListener implements OnCancelListener {
	
	final DatePickerClickListener pickerListener;
	
	DatePickerCancelListener(DatePickerClickListener listener) {
	  pickerListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	  pickerListener.calendarDay.backPressed = false;
	}
}
