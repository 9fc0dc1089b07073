/*
 * Applies a date picked in the deadline wheel to the note editor. The deadline becomes that day
 * with hour, minute and second zeroed, and the button shows the date with the selected icon.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.util.Calendar;

class DatePickerSetCallback implements DialogSelectListener {
	final DatePickerClickListener2 owner;

	DatePickerSetCallback(DatePickerClickListener2 owner) {
		this.owner = owner;
	}

	public void onSelected(WheelDatePicker picker) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(picker.getYear(), picker.getMonth(), picker.getDay(), 0, 0, 0);
		owner.editor.deadline = calendar.getTime();
		// The month is zero-based, as Calendar.set above expects, so 1 is added for display; month
		// 0, day 5 shows as 1.5 after the year.
		owner.editor.dateButton.setText(picker.getYear() + "." + (picker.getMonth() + 1) + "." + picker.getDay());
		owner.editor.dateButton.setCompoundDrawablesWithIntrinsicBounds(
				owner.editor.themeManager.getDrawable(R.drawable.ic_dl_tag_date_selected), 
				null, null, null);
	}
}
