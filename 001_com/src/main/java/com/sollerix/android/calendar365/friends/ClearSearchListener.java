/*
 * Empties FindFriend's keyword input on click; no new search is started here.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
	final FindFriend main;

	ClearSearchListener(FindFriend main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		main.keywordInput.setText("");
	}
}
