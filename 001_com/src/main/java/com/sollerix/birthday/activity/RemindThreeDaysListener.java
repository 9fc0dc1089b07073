/*
 * Toggles the reminder offset 3 * 24 * 60 = 4320 on the edited birthday, then redraws the reminder
 * icons.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class RemindThreeDaysListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	RemindThreeDaysListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        this.activity.toggleReminder(3 * 24 * 60L);
        this.activity.updateReminderIcons();
	}
}
