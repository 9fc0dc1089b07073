/*
 * Gesture listener for a TouchListView that turns a fast rightward fling on a row being dragged
 * into a removal of that row.
 */
package com.sollerix.android.calendar365.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final TouchListView listView;
	FlingListener(TouchListView listView) {
		super();

		this.listView = listView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Any fling during a drag is consumed, whether or not it removes the row.
		if (listView.dragView != null) {
			if (velocityX > 1000) {
				Rect r = listView.tempRect;
				listView.dragView.getDrawingRect(r);
				// The row is removed only for a fling faster than 1000 pixels per second that ends
				// past two thirds of the drag view's width; e.g. a width of 300 needs x above 200.
				if (e2.getX() > (r.right * 2 / 3)) {
					// fling away!
					listView.stopDrag();
					listView.removeListener.onIndexSelected(listView.dragPosition);
					listView.restoreViews(false);
				}
			}
			return true;
		}
		return false;
	}
}
