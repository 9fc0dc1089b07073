/*
 * Resets ToolSearchActivity's search. It empties the input field, clears the shared results list
 * and makes the result adapter redraw.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
	final ToolSearchActivity activity;
	
        SearchClearListener(ToolSearchActivity activity)
        {
        	this.activity = activity;
        }
        
		@Override
		public void onClick(View view)
		{
			activity.searchInput.setText("");
			activity.results.clear();
			// SearchResultAdapter reads activity.results directly, so without this notification
			// the list would keep drawing rows that are gone.
			activity.resultAdapter.notifyDataSetChanged();
		}
 }
