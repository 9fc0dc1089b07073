/*
 * Expands or collapses the edit screen's reminder section. The toggle arrow, reminder icon, list
 * visibility and header background are always switched together, so the four views stay
 * consistent.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import com.sollerix.birthday.R;

class ToggleSectionListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	ToggleSectionListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        // isShown is also false when an ancestor view is hidden, and in that case the click
        // expands the section.
        boolean expand = !this.activity.reminderListLayout.isShown();

        if(expand){
            this.activity.notifyToggle.setBackgroundResource(R.drawable.add_right_on);
            this.activity.notifyIcon.setBackgroundResource(R.drawable.daily_reminder_on);
            this.activity.reminderListLayout.setVisibility(View.VISIBLE);
            this.activity.notifyLayout.setBackgroundResource(R.drawable.list_top_set_reminder);
        }
        else{
            this.activity.notifyToggle.setBackgroundResource(R.drawable.add_right_off);
            this.activity.notifyIcon.setBackgroundResource(R.drawable.daily_reminder_off);
            this.activity.reminderListLayout.setVisibility(View.GONE);
            this.activity.notifyLayout.setBackgroundResource(R.drawable.list_single_bg);
        }
	}
}
