/*
 * Shows the date field with its pressed background and opens the date picker.
 * DialogDismissListener restores the normal background when a dialog closes.
 */
package com.sollerix.birthday.activity;

import android.view.View;
import com.sollerix.birthday.R;

class ResetPickerListener implements View.OnClickListener {
	final EditBirthdayActivity activity;
	
	ResetPickerListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view){
        this.activity.dateText.setBackgroundResource(R.drawable.photo_btn_click);
        this.activity.showDatePicker();
	}
}
