/*
 * Handler that snaps the picker's wheel ListView onto a row once scrolling stops, and is driven by
 * SnapWaitTask. It picks the eligible visible child whose center is nearest the wheel's center and
 * scrolls so the row above it is at the top. It then reports the chosen position to the picker
 * through onItemSelected. For message 1 it also calls updateMaxDay.
 */
package com.sollerix.huangli.view.a;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class ListSnapHandler extends Handler {
	final View listView;
	final ScrollStateListener owner;
	ListSnapHandler(final ScrollStateListener owner, final View view) {
		this.owner = owner;
		listView = view;
	}
	@Override
	public void handleMessage(Message msg) {
		// Unlike ListSnapCheckHandler, this does not check whether a row was found. Any exception
		// during the snap is printed and swallowed, so the message is simply dropped.
		try {
			listView.postInvalidate();
			Rect wheel = new Rect();
			listView.getGlobalVisibleRect(wheel);
			Rect child = new Rect();
			View selected = null;
			Rect selectedRect = null;
			int n = ((ListView) listView).getChildCount();
			for (int i = 0; i < n; ++i) {
				View view = ((ListView) listView).getChildAt(i);
				if (view == null)
					continue;
				view.getGlobalVisibleRect(child);
				// pick the child closest to the wheel's center, skipping the padding rows at both ends
				if ((selectedRect == null
						|| Math.abs(child.centerY() - wheel.centerY()) < Math.abs(selectedRect.centerY()
								- wheel.centerY()))
						&& ((ListView) listView).getPositionForView(view) > 1
						&& ((ListView) listView).getPositionForView(view) < (((ListView) listView).getCount() - 2)) {
					selected = view;
					selectedRect = new Rect(child);
				}
			}
			((ListView) listView).setSelection(((ListView) listView)
					.getPositionForView(selected) - 1);
			// The position passed on is the chosen row itself, one more than the position given to
			// setSelection.
			owner.owner.onItemSelected(listView, ((ListView) listView)
					.getPositionForView(selected));
			if (msg.what == 1) {
				owner.owner.updateMaxDay();
			} 
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
