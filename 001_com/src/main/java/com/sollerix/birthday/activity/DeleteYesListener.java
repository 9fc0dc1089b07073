/*
 * Confirms the multi-delete dialog by starting a fresh DeleteTask. An AsyncTask can execute only
 * once, so each confirmation creates a new one.
 */
package com.sollerix.birthday.activity;

import android.content.DialogInterface;

class DeleteYesListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	
	DeleteYesListener(DeleteClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int buttonIndex){
        new DeleteTask(this.parent.activity).execute();
	}
}
