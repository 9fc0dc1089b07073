/*
 * Toggles the reminder offset 7 * 24 * 60 = 10080 on the edited birthday, then redraws the
 * reminder icons.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class RemindOneWeekListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	RemindOneWeekListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        this.activity.toggleReminder(7 * 24 * 60L);
        this.activity.updateReminderIcons();
	}
}
