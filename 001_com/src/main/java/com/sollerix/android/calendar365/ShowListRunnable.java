/*
 * Delayed step of ShowListClickListener: loads the next directory page, then hides the progress
 * bar and shows the empty text again.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class ShowListRunnable implements Runnable {
	final ShowListClickListener owner;

	ShowListRunnable(ShowListClickListener paramShowListClickListener) {
		this.owner = paramShowListClickListener;
	}

	@Override
	public void run() {
		owner.directory.loadNextPage();
		owner.directory.pageLoadingBar.setVisibility(View.GONE);
		owner.directory.emptyText.setVisibility(View.VISIBLE);
	}
}
