/*
 * Closes the BindHint screen it was built with by calling finish when the view is clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class BindHintCloseListener implements View.OnClickListener {
	final BindHint activity;
	
        BindHintCloseListener(BindHint bindHint)
        {
        	this.activity = bindHint;
        }
        
		public void onClick(View view) {
			activity.finish();
		}
 }
