/*
 * Toggles the reminder offset 24 * 60 = 1440 on the edited birthday, then redraws the reminder
 * icons.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class RemindOneDayListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	RemindOneDayListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        this.activity.toggleReminder(24 * 60L);
        this.activity.updateReminderIcons();
	}
}
