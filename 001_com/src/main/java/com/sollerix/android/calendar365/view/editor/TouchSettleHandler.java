/*
 * Snaps a wheel after a touch ends, on the looper of the thread that created it. It picks the
 * visible non-padding child nearest the list's vertical centre and selects the row above it, so
 * the chosen item sits second from the top. It then passes the child's position to the picker, and
 * message 1 also refreshes maxDay.
 */
package com.sollerix.android.calendar365.view.editor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class TouchSettleHandler extends Handler {
	final View					list;
	final WheelTouchListener	listener;

	TouchSettleHandler(WheelTouchListener touchListener, View view) {
		listener = touchListener;
		list = view;
	}

	@Override
	public void handleMessage(Message msg) {
		View bestChild = null;
		// the user may have scrolled the wheel, so update the
		// current selection
		list.postInvalidate();
		Rect view = new Rect();
		list.getGlobalVisibleRect(view);
		Rect location = new Rect();
		int childCount = ((ListView) list).getChildCount();
		Rect bestLocation = null;
		View child;
		for (int i = 0; i < childCount; i++) {
			child = ((ListView) list).getChildAt(i);
			if (child == null) {
				continue;
			}
			child.getGlobalVisibleRect(location);
			if (bestChild == null
					|| Math.abs(location.centerY() - view.centerY()) < Math
							.abs(bestLocation.centerY() - view.centerY())) {
				// Positions 0, 1 and the last two are padding and never win; with 152 items only
				// positions 2 to 149 qualify.
				if (((ListView) list).getPositionForView(child) > 1
						&& ((ListView) list).getPositionForView(child) < (((ListView) list).getCount() - 2)) {
					bestChild = child;
					bestLocation = new Rect(location);
				}
			}
		}
		// When every visible child is padding, the wheel and the picker are left unchanged.
		if (bestChild != null) {
			((ListView) list).setSelection(((ListView) list)
					.getPositionForView(bestChild) - 1);
			listener.picker.onWheelChanged(list, ((ListView) list)
					.getPositionForView(bestChild));
			if (msg.what == 1) {
				listener.picker.updateMaxDays();
			}
		}
	}
}
