/*
 * Snaps a wheel once scrolling has settled. It runs on the looper of the thread that created it,
 * finds the visible child whose vertical centre is nearest the list's centre and selects the row
 * above it, which leaves the chosen item second from the top. It then reports that child's adapter
 * position to the picker, and for message 1 also recomputes the month's maximum day.
 */
package com.sollerix.android.calendar365.view.editor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class ScrollSettleHandler extends Handler {
	final View list;
	final ScrollStateListener listener;
	
	ScrollSettleHandler(ScrollStateListener controller, View view) {
		listener = controller;
		list = view;
	}

	@Override
	public void handleMessage(Message msg) {
        try {
			View bestChild = null;
			// the user may have scrolled the wheel, so update the
			// current selection
			list.postInvalidate();
			Rect view = new Rect();
			list.getGlobalVisibleRect(view);
			Rect location = new Rect();
			int childCount=((ListView)list).getChildCount();
			Rect bestLocation = null;
			View child;
			for (int i=0;i<childCount;i++) {
				child=((ListView)list).getChildAt(i);
				if (child==null) {
					continue;
				}
				child.getGlobalVisibleRect(location);
				if (bestChild==null||Math.abs(location.centerY()-view.centerY())<Math.abs(bestLocation.centerY()-view.centerY())) {
					// Positions 0, 1 and the last two are padding and can never win; with 16 items
					// only positions 2 to 13 qualify.
					if(((ListView)list).getPositionForView(child)>1&&((ListView)list).getPositionForView(child)<(((ListView)list).getCount()-2)){
						bestChild = child;
						bestLocation = new Rect(location);
					}
				}
			}
			((ListView)list).setSelection(((ListView)list).getPositionForView(bestChild)-1);
			// The reported position is the chosen child's own position, not the selection one row
			// above it.
			listener.picker.onWheelChanged(list, ((ListView)list).getPositionForView(bestChild));
			if(msg.what==1){
				listener.picker.updateMaxDays();
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
    }
}
