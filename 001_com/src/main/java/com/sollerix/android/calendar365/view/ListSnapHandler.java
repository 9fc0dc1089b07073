/*
 * Handles a snap request once scrolling has stopped. It picks the child nearest the list's
 * vertical centre among positions 2 to count-3, scrolls it into the second row and reports its
 * position to the picker; message 1 also updates the day range.
 */
package com.sollerix.android.calendar365.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class ListSnapHandler extends Handler {
    final ScrollListener owner;
    final View listView;

    ListSnapHandler(ScrollListener scrollListener, View listView) {
        this.owner = scrollListener;
        this.listView = listView;
    }

    @Override
	public void handleMessage(Message message) {
		// Any exception is printed and swallowed, so a failed snap leaves the list where it
		// stopped.
		try {
			View itemView = null;
			listView.postInvalidate();
			Rect listRect = new Rect();
			listView.getGlobalVisibleRect(listRect);
			Rect childRect = new Rect();
			int childCount = ((ListView) listView).getChildCount();
			// bestRect holds a copy because childRect is reused for every child.
			Rect bestRect = null;
			// pick the child closest to the list's vertical center, skipping the padding rows
			for (int idx = 0; idx < childCount; idx++) {
				View child = ((ListView) listView).getChildAt(idx);
				if (child == null) {
					continue;
				}
				child.getGlobalVisibleRect(childRect);
				// Because the test uses strict <, the earlier child wins a tie; e.g. with 152
				// items, positions 2 to 149 can be chosen.
				if ((bestRect == null || Math.abs(childRect.centerY()
						- listRect.centerY()) < Math.abs(bestRect
						.centerY() - listRect.centerY()))
						&& ((ListView) listView)
								.getPositionForView(child) > 1
						&& ((ListView) listView)
								.getPositionForView(child) < ((ListView) listView)
								.getCount() - 2) {
					itemView = child;
					bestRect = new Rect(childRect);
				}
			}
			((ListView) listView)
					.setSelection(((ListView) listView)
							.getPositionForView(itemView) - 1);
			owner.picker.onWheelScrolled(listView,
					((ListView) listView).getPositionForView(itemView));
			// Only message 1, which is sent for lists of 16 or 152 items, triggers updateMaxDay.
			if (message.what == 1) {
				owner.picker.updateMaxDay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
