/*
 * Negative-button handler for the multi-delete confirmation; it does nothing, so the selection
 * stays as it was.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class DeleteNoListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	
	DeleteNoListener(DeleteClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonIndex){
	}
}
