/*
 * An AlertDialog click handler for declining an update; onClick does nothing, so the click only
 * closes the dialog.
 */
package com.sollerix.android.calendar365.net;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {
	final UpdateHandler owner; 
	CancelUpdateListener(UpdateHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
