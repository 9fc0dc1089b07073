/*
 * Runs on the thread that created it, after a touch scroll settles. It snaps a wheel list onto the
 * item nearest the list's vertical centre and reports that position to the picker; when
 * message.what is 1 it also updates the day range.
 */
package com.sollerix.android.calendar365.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class ListSnapCheckHandler extends Handler {
    final ListTouchListener owner;
    final View listView;

    ListSnapCheckHandler(ListTouchListener touchListener, View listView) {
        this.owner = touchListener;
        this.listView = listView;
    }

    @Override
	public void handleMessage(Message message) {
		View itemView = null;
		listView.postInvalidate();
		Rect listRect = new Rect();
		listView.getGlobalVisibleRect(listRect);
		// childRect is overwritten for each child, so the best match is copied into bestRect
		// rather than kept by reference.
		Rect childRect = new Rect();
		int childCount = ((ListView) listView).getChildCount();
		Rect bestRect = null;
		// pick the child closest to the list's vertical center, skipping the padding rows
        for (int idx = 0; idx < childCount; idx++) {
			View child = ((ListView) listView).getChildAt(idx);
			if (child == null) {
				continue;
			}
			child.getGlobalVisibleRect(childRect);
			// On a tie the earlier child wins. Positions 0, 1, count-2 and count-1 are never
			// chosen; e.g. with 16 items only positions 2 to 13 qualify.
			if ((bestRect == null || Math.abs(childRect.centerY()
					- listRect.centerY()) < Math.abs(bestRect.centerY()
					- listRect.centerY()))
					&& ((ListView) listView).getPositionForView(child) > 1
					&& ((ListView) listView).getPositionForView(child) < ((ListView) listView)
							.getCount() - 2) {
				itemView = child;
				bestRect = new Rect(childRect);
			}
		}
		// If no child qualifies, nothing is selected or reported. Otherwise setSelection(pos - 1)
		// puts the row above the chosen item at the top, so the chosen item sits in the second
		// row.
		if (itemView != null) {
			((ListView) listView).setSelection(((ListView) listView)
					.getPositionForView(itemView) - 1);
			owner.owner.onWheelScrolled(listView,
					((ListView) listView).getPositionForView(itemView));

            if (message.what == 1) {
				owner.owner.updateMaxDay();
			}
		}
	}
}
