/*
 * Positive-button handler for the save confirmation. It hides the keyboard, brings the main list
 * forward with CLEAR_TOP and finishes the edit screen.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SaveConfirmListener implements DialogInterface.OnClickListener {
	final SaveClickListener parent;
	
	SaveConfirmListener(SaveClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonIndex){
        this.parent.activity.hideKeyboard();

        Intent intent = new Intent(this.parent.activity, BirthdayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.parent.activity.startActivity(intent);
        this.parent.activity.finish();
	}
}
