/*
 * Background task, started by SnapTouchListener, that waits until the user stops scrolling and
 * then asks ListSnapCheckHandler to snap the wheel. It shares the picker's userScrolled flag and
 * scrollState with the UI thread.
 */
package com.sollerix.huangli.view.a;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

class SnapCheckTask implements Runnable {
	final View listView;
	final Handler handler;
	final SnapTouchListener owner;
	SnapCheckTask(final SnapTouchListener owner, final View listView, final Handler handler) {
		this.owner = owner;
		this.listView = listView;
		this.handler = handler;
	}
	@Override
	public void run() {
		try {
			// Each pass clears the flag and sleeps 100 ms. The loop ends only after a full 100 ms
			// passes without the flag being set again.
			while (owner.owner.userScrolled) {
				owner.owner.userScrolled = false;
				Thread.sleep(100);
			}
			// No message is sent for any other scrollState. Any exception, including an
			// interruption of the sleep, ends the task silently.
			if (owner.owner.scrollState == 1 || owner.owner.scrollState == 2  ) {
				if(((ListView) listView).getCount() == 16 || ((ListView) listView).getCount() == 152) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}
		} catch (Exception e) {
		}
	}

}
