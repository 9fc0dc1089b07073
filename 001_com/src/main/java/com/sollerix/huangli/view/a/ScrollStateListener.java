/*
 * Records the scroll state of a picker list on the owning PickerBase and sets userScrolled on
 * every scroll callback. Each time a list becomes idle, it builds a ListSnapHandler for that list
 * and starts a new thread running SnapWaitTask with the list and the handler.
 */
package com.sollerix.huangli.view.a;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {
	final PickerBase owner;

	ScrollStateListener(PickerBase owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 只要发生一次偏移，说明就是用户发起的
		owner.userScrolled = true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 这里只有停下来的时候才使用ListSnapHandler
		owner.scrollState = scrollState;
		// A new thread starts each time a list stops. A RuntimeException from that setup is
		// printed, so scroll handling carries on.
		switch (scrollState) {
		case SCROLL_STATE_IDLE: {
			try {
				ListSnapHandler handler = new ListSnapHandler(
						ScrollStateListener.this, view);
				new Thread(new SnapWaitTask(ScrollStateListener.this, view,
						handler)).start();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
			break;
		case SCROLL_STATE_TOUCH_SCROLL: {
			owner.userScrolled = true;
		}
			break;
		case SCROLL_STATE_FLING: {
			owner.userScrolled = true;
		}
			break;
		}
	}

}
