/*
 * Touch listener for the picker's wheel lists. When a finger lifts while scrollState is 1, it
 * starts SnapCheckTask on a new thread so that the wheel snaps after scrolling settles.
 */
package com.sollerix.huangli.view.a;

import android.view.MotionEvent;
import android.view.View;

class SnapTouchListener implements View.OnTouchListener {
	final PickerBase owner;
	SnapTouchListener(final PickerBase owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && owner.scrollState == 1) {
			try {
				ListSnapCheckHandler handler = new ListSnapCheckHandler(this, view);
				SnapCheckTask task = new SnapCheckTask(this, view, handler);
				new Thread(task).start();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// Returning false leaves the event unconsumed, so the ListView still scrolls normally.
		return false;
	}

}
