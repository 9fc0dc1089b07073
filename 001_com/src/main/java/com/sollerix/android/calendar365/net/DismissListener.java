/*
 * An AlertDialog click handler used on the network-error dialog; onClick does nothing, so the
 * click only closes the dialog.
 */
package com.sollerix.android.calendar365.net;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final UpdateHandler owner; 
	DismissListener(UpdateHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
	}
}
