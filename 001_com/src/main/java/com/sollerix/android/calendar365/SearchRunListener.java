/*
 * Starts ToolSearchActivity's search when its search button is clicked.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SearchRunListener implements View.OnClickListener {
	final ToolSearchActivity activity;
	
        SearchRunListener(ToolSearchActivity activity)
        {
        	this.activity = activity;
        }
        
		@Override
		public void onClick(View view)
		{
			activity.search();
		}
 }
