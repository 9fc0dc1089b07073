/*
 * Waits in the background before a snap: it clears scrollPending and sleeps 100 ms, repeating
 * until scrollPending stays cleared for a whole interval. It then sends message 1 for lists of 16
 * or 152 items and message 2 otherwise; any exception, interruption included, ends the wait
 * without a message.
 */
package com.sollerix.android.calendar365.view;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

class SnapDelayRunnable implements Runnable {
	final ScrollListener owner;
	final View listView;
	final Handler handler;
	
	SnapDelayRunnable(ScrollListener listener, View listView,
			Handler handler) {
		this.owner = listener;
		this.listView = listView;
		this.handler = handler;
	}

    @Override
	public void run() {
		try {
			// wait until scrolling has settled
			while (owner.picker.scrollPending) {
				owner.picker.scrollPending = false;
				Thread.sleep(100);
			}
			if (((ListView) listView).getCount() == 16
					|| ((ListView) listView).getCount() == 152)
				handler.sendEmptyMessage(1);
			else
				handler.sendEmptyMessage(2);
		} catch (Exception e) {
		}
	}

}
