/*
 * Switches the edited birthday's type between 0 and 1. Type 0 becomes 1, and any other type,
 * including 2, becomes 0. The icon is redrawn afterwards.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class LunarToggleListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	LunarToggleListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        int currentType = this.activity.editedBirthday.getType();
        int nextType = currentType != 2 && currentType == 0 ? 1 : 0;
        this.activity.editedBirthday.setType(nextType);
        this.activity.updateCalendarTypeIcon();
	}
}
