/*
 * Switches the search to scope 1 and highlights secondTabButton with the default text colour and
 * the pressed background. It reruns the search only when the input field is not empty.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SearchTabOneListener implements View.OnClickListener {
	final ToolSearchActivity activity;
	
        SearchTabOneListener(ToolSearchActivity activity)
        {
        	this.activity = activity;
        }
        
		@Override
		public void onClick(View view)
		{
			activity.searchScope = 1;
			// updateTabColors runs before this button is styled, so the highlight below is applied
			// last.
			activity.updateTabColors();
			activity.secondTabButton.setTextColor(activity.defaultTextColor);
			
			activity.secondTabButton.setBackgroundDrawable(activity.themeManager.getDrawable2(R.drawable.searchbar_tab_bg_pressed));
			if (activity.searchInput.getText().length() > 0) {
				activity.search();
			}
		}
 }
