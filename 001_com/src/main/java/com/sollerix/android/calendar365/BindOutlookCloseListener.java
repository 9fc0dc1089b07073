/*
 * Closes the BindOutlookActivity it was built with by calling finish on it when clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class BindOutlookCloseListener implements View.OnClickListener {
	final BindOutlookActivity activity;
	
        BindOutlookCloseListener(BindOutlookActivity activity)
        {
        	this.activity = activity;
        }
        
		public void onClick(View view) {
			activity.finish();
		}
 }
