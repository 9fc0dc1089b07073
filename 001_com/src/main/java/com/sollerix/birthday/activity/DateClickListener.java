/*
 * Forwards clicks on the date control to the edit screen, which recomputes which sections are
 * shown.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class DateClickListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	DateClickListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        this.activity.updateExpandedVisibility();
	}
}
