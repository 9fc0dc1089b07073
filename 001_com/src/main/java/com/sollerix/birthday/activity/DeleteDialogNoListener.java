/*
 * Negative-button handler for the single-birthday delete dialog; it does nothing, so the dialog
 * just closes.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class DeleteDialogNoListener implements DialogInterface.OnClickListener {
	final DeleteButtonListener parent;
	
	DeleteDialogNoListener(DeleteButtonListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonIndex){
	}
}
