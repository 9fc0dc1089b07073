/*
 * Closes the UmengExcange screen it was built with by calling finish when the view is clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class UmengExchangeCloseListener implements View.OnClickListener {
	final UmengExcange activity;
	
        UmengExchangeCloseListener(UmengExcange excange)
        {
        	this.activity = excange;
        }
        
		public void onClick(View view) {
			activity.finish();
		}
 }
