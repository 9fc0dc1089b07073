/*
 * Switches the tool search to the first tab. It sets searchScope to 0, resets the tab colors, then
 * styles firstTabButton with the default text color and the blue button drawable. The search is
 * rerun only when the input box holds text.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ToolSearchTabListener implements View.OnClickListener {
	final ToolSearchActivity activity;
	
	ToolSearchTabListener(ToolSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchScope = 0;
		activity.updateTabColors();
		activity.firstTabButton.setTextColor(activity.defaultTextColor);
		activity.firstTabButton.setBackgroundDrawable(activity.themeManager
				.getDrawable(R.drawable.searchbox_filter_blue_button));
		
		if (activity.searchInput.getText().length() > 0) {
			activity.search();
		}
	}
}
