/*
 * Runnable that waits for a wheel to stop scrolling. If the picker still reports a touch scroll or
 * fling, it sends message 1 to the handler for lists of 16 or 152 rows, and message 2 for any
 * other size.
 */
package com.sollerix.android.calendar365.view.editor;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

class ListReadyChecker implements Runnable {
	final WheelTouchListener owner;
	final View listView;
	final Handler handler;

	ListReadyChecker(WheelTouchListener my, View listView, Handler handler) {
		owner = my;
		this.listView = listView;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Any exception, including an interrupted sleep, ends the check without sending a message.
		try {
			// wait until the wheel has stopped settling
			while (owner.picker.scrollPending) {
				// The flag is cleared before each 100 ms sleep. The loop repeats only while new
				// scroll activity sets it again during that sleep.
				owner.picker.scrollPending = false;
				Thread.sleep(100);
			}
			if (owner.picker.scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
					|| owner.picker.scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				if (((ListView) listView).getCount() != 16
						&& ((ListView) listView).getCount() != 152) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
		}
	}

}
