/*
 * Background task, paired with ListSnapHandler, that waits until the picker's userScrolled flag
 * stays clear for 100 ms. It then sends message 1 if the list has 16 or 152 rows and message 2
 * otherwise. Unlike SnapCheckTask, it does not look at scrollState.
 */
package com.sollerix.huangli.view.a;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

class SnapWaitTask implements Runnable {
	final View listView;
	final Handler handler;
	final ScrollStateListener owner;
	SnapWaitTask(final ScrollStateListener owner, final View listView,
			final Handler handler) {
		this.owner = owner;
		this.listView = listView;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			while (owner.owner.userScrolled) {
				owner.owner.userScrolled = false;
				Thread.sleep(100);
			}
			if (((ListView) listView).getCount() == 16 || ((ListView) listView).getCount() == 152) {
				handler.sendEmptyMessage(1);
			} else {
				handler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
		}
	}
}
