/*
 * Opens the date-picker dialog for the owning CalendarDay when the view is clicked, and keeps the
 * dialog in CalendarDay.pickerView so later clicks can see whether it is open.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.view.View.OnClickListener;

import com.sollerix.android.calendar365.view.editor.ViewSwitchDialog;

class DatePickerClickListener implements OnClickListener {
	
	final CalendarDay calendarDay;
	
	DatePickerClickListener(CalendarDay dayView) {
	  calendarDay = dayView;
	}

	@Override
	public void onClick(View view) {
		// A new dialog is built only when none exists or the last one is no longer showing, so
		// repeated clicks do not stack dialogs.
		if (calendarDay.pickerView == null || !calendarDay.pickerView.isShowing()) {
			calendarDay.pickerView = new ViewSwitchDialog(calendarDay, view, 170,
					calendarDay.getParent());
			// The cancel listener is attached before show so that cancelling resets backPressed.
			calendarDay.pickerView.setOnCancelListener(new DatePickerCancelListener(this));
			calendarDay.pickerView.show();
		}
	}

}
