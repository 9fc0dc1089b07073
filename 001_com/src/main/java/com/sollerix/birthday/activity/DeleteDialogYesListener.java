/*
 * Deletes the birthday being edited once the user confirms, then returns to the main list.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;
import android.content.Intent;

class DeleteDialogYesListener implements DialogInterface.OnClickListener {
	final DeleteButtonListener parent;
	
	DeleteDialogYesListener(DeleteButtonListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonIndex){
        this.parent.activity.hideKeyboard();

        long birthdayId = this.parent.activity.editedBirthday.getId();
        this.parent.activity.birthdayStore.markDeleted(birthdayId);

        // Result code 3 marks a deletion, the same code DeleteTask sets after a multi-delete.
        this.parent.activity.setResult(3);

		Intent intent = new Intent(this.parent.activity, BirthdayActivity.class);
        // CLEAR_TOP brings an existing BirthdayActivity forward and closes the activities above
        // it. finish() then closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.parent.activity.startActivity(intent);
        this.parent.activity.finish();
	}
}
