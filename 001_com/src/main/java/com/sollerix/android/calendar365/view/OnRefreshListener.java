package com.sollerix.android.calendar365.view;

/**
 * Called by PullRefreshListView when the list is pulled down past its header and released.
 */
public interface OnRefreshListener {
	void onRefresh();
}
