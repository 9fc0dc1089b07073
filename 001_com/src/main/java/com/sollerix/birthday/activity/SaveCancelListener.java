/*
 * Negative-button handler for the save confirmation; it does nothing, so the edit screen stays
 * open with its changes.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class SaveCancelListener implements DialogInterface.OnClickListener {
	final SaveClickListener parent;
	
	SaveCancelListener(SaveClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonIndex){
	}
}
