/*
 * Starts a user search from FindFriend's keyword box.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
	final FindFriend main;

	SearchClickListener(FindFriend main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		// Surrounding spaces are trimmed and a blank query is ignored, so no search is run for
		// empty input.
		String query = main.keywordInput.getText().toString().trim();
		if (query.length() == 0)
			return;
		main.searchUser(query);
	}
}
