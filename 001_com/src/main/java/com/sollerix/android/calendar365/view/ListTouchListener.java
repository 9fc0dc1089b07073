/*
 * When the finger lifts during a touch scroll, starts a background SnapStateRunnable. That
 * runnable waits for scrolling to settle and then posts to a ListSnapCheckHandler.
 */
package com.sollerix.android.calendar365.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView.OnScrollListener;

class ListTouchListener implements OnTouchListener {
    final WheelDatePicker owner;

    ListTouchListener(WheelDatePicker picker) {
        this.owner = picker;
    }

    @Override
	public boolean onTouch(View listView, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (owner.scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				try {
					// The handler is created here on the thread that delivers touch events, so
					// snapping runs on that thread rather than on the worker thread.
					Handler handler = new ListSnapCheckHandler(this, listView);
					new Thread(new SnapStateRunnable(this, listView,
                            handler)).start();
				} catch (RuntimeException re) {
					re.printStackTrace();
				}
			}
		}
		// Returning false keeps normal list scrolling intact.
		return false;
	}

}
