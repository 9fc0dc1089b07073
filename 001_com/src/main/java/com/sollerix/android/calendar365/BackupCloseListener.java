/*
 * Closes the BakupActivity it was built with by calling finish when the clicked view is tapped.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class BackupCloseListener implements View.OnClickListener {
	final BakupActivity activity;
	
        BackupCloseListener(BakupActivity activity)
        {
        	this.activity = activity;
        }
        
		public void onClick(View view) {
			activity.finish();
		}
 }
