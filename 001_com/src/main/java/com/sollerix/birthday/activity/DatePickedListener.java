/*
 * Copies a date chosen in the picker into the birthday being edited, but only after
 * BirthdayValidator accepts it. A rejected date leaves the edited birthday unchanged.
 */
package com.sollerix.birthday.activity;

import com.sollerix.birthday.logic.BirthdayValidator;
import com.sollerix.birthday.view.DatePickerView;
import com.sollerix.birthday.view.PickerActionListener;

class DatePickedListener implements PickerActionListener {
	final EditBirthdayActivity activity;
	
	DatePickedListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPickerAction(DatePickerView view){
        int[] selectedDate = view.getDate();
        int year = selectedDate[0];
        int month = selectedDate[1];
        int day = selectedDate[2];

        // Calendar type 1 is treated as solar and stored as "S"; any other value counts as lunar
        // and is stored as "L".
        boolean lunarCalendar = view.getCalendarType() != 1;
        if(!BirthdayValidator.isDateValid(this.activity, year, month, day, lunarCalendar, view.isLeapMode())){
            return;
        }

        // In leap mode the year is stored as 0 and the leap flag as 1; otherwise the picked year
        // is kept and the flag is 0.
        if(view.isLeapMode()){
            year = 0;
        }

        this.activity.editedBirthday.setYear(year);
        this.activity.editedBirthday.setMonth(month);
        this.activity.editedBirthday.setDay(day);
        this.activity.editedBirthday.setLeapFlag(view.isLeapMode() ? 1 : 0);
        this.activity.editedBirthday.setCalendarType(view.getCalendarType() == 1 ? "S" : "L");
        this.activity.updateExpandedVisibility();
	}
}
