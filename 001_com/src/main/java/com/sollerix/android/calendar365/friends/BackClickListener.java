/*
 * Click handler that closes the FindFriend screen it was given by finishing that activity when
 * tapped.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FindFriend activity;

	BackClickListener(FindFriend activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
