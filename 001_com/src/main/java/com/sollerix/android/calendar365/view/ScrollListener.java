/*
 * Scroll listener that one WheelDatePicker shares among all its wheels. It sets scrollPending on
 * any scroll and on entering fling or touch scrolling, and it records each new scroll state on the
 * picker. When a wheel comes to rest, it starts a separate thread that runs a SnapDelayRunnable
 * holding a new ListSnapHandler for that list.
 */
package com.sollerix.android.calendar365.view;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
	final WheelDatePicker picker;
	ScrollListener(final WheelDatePicker picker) {
		this.picker = picker;
	}
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		picker.scrollPending = true;
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		picker.scrollState = scrollState;
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			try {
				
				final ListSnapHandler snap = new ListSnapHandler(this, view);
				
				new Thread(new SnapDelayRunnable(this, view, snap)).start();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			picker.scrollPending = true;
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			picker.scrollPending = true;
			break;
		}
	}
}
