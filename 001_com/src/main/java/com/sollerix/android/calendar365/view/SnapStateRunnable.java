/*
 * Waits in the background until scrollPending stays cleared across a 100 ms sleep, then sends a
 * snap message to the handler, but only if the picker is still flinging or touch-scrolling.
 */
package com.sollerix.android.calendar365.view;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

class SnapStateRunnable implements Runnable {
    final ListTouchListener owner;
    final View listView;
    final Handler handler;

    SnapStateRunnable(ListTouchListener touchListener, View listView,
			Handler handler) {
		this.owner = touchListener;
		this.listView = listView;
		this.handler = handler;
	}

    @Override
	public void run() {
		try {
			// wait until scrolling has settled
			while (owner.owner.scrollPending) {
				owner.owner.scrollPending = false;
				Thread.sleep(100);
			}
			// If scrolling went idle in the meantime, no message is sent. A count of 16 or 152
			// selects message 1, which also updates the day range.
			if (owner.owner.scrollState == OnScrollListener.SCROLL_STATE_FLING
					|| owner.owner.scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (((ListView) listView).getCount() == 16
						|| ((ListView) listView).getCount() == 152)
					handler.sendEmptyMessage(1);
				else
					handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
		}
	}

}
