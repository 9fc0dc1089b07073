/*
 * Opens the edit screen's blessing dialog when the control is clicked; no other state is changed
 * here.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class RepeatClickListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	RepeatClickListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        this.activity.showBlessDialog();
	}
}
