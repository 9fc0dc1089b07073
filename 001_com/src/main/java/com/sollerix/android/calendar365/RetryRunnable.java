/*
 * Runs after the retry delay: requests the next page of the detail list, then shows the count text
 * again and hides the page progress bar.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class RetryRunnable implements Runnable {
	final RetryClickListener3 owner;
	
	RetryRunnable(RetryClickListener3 paramRetryClickListener3) {
		this.owner = paramRetryClickListener3;
	}

	@Override
	public void run() {
		owner.detail.loadNextPage();
		owner.detail.countText.setVisibility(View.VISIBLE);
		owner.detail.pageLoadingBar.setVisibility(View.GONE);
	}
}
