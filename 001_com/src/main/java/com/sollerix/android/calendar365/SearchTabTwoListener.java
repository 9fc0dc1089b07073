/*
 * Switches the search to scope 2 and highlights thirdTabButton with the default text colour and
 * the pressed background. It reruns the search only when there is input text.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SearchTabTwoListener implements View.OnClickListener {
	final ToolSearchActivity activity;
	
        SearchTabTwoListener(ToolSearchActivity activity)
        {
        	this.activity = activity;
        }
        
		@Override
		public void onClick(View view)
		{
			activity.searchScope = 2;
			// updateTabColors runs before this tab is styled, so the highlight below is applied
			// last.
			activity.updateTabColors();
			activity.thirdTabButton.setTextColor(activity.defaultTextColor);
			
			activity.thirdTabButton.setBackgroundDrawable(activity.themeManager.getDrawable2(R.drawable.searchbar_tab_bg_pressed));
			if (activity.searchInput.getText().length() > 0) {
				activity.search();
			}
		}
 }
