/*
 * Closes the FriendManager screen when its back control is clicked.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class FriendManagerFinishListener implements View.OnClickListener {
	final FriendManager parent;

	FriendManagerFinishListener(FriendManager parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View arg0) {
		parent.finish();
	}
}
