/*
 * Opens PCSActivity on top of the given BakupActivity. It uses an explicit intent built with
 * setClass and does not finish the backup screen.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class BackupOpenPcsListener implements View.OnClickListener {
	final BakupActivity activity;
	
        BackupOpenPcsListener(BakupActivity activity)
        {
        	this.activity = activity;
        }
        
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(activity, PCSActivity.class);
			activity.startActivity(intent);
		}
 }
