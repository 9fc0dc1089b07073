/*
 * Clears the owning screen's search box text when the attached view is clicked.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
	final MultiCalendarWeiboFriends owner;
	ClearSearchListener(MultiCalendarWeiboFriends friends){
		owner = friends;
	}
	@Override
	public void onClick(View view) {
		owner.searchBox.setText("");
	}

}
