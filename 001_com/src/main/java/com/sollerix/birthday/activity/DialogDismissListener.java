/*
 * Restores the date field's normal background when a dialog closes. This undoes the pressed
 * background that ResetPickerListener sets.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import com.sollerix.birthday.R;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final EditBirthdayActivity activity;
	
	DialogDismissListener(EditBirthdayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog){
        this.activity.dateText.setBackgroundResource(R.drawable.photo_btn);
	}
}
