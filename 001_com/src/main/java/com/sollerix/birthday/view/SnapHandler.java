/*
 * Snaps a picker ListView to the visible row nearest its vertical centre whenever
 * SnapCheckRunnable sends a message. It compares the on-screen centres of the child views and
 * never picks the first two or last two adapter positions. It then scrolls so the row just before
 * the chosen one is at the top, and reports the chosen position to the picker's onWheelScrolled.
 */
package com.sollerix.birthday.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class SnapHandler extends Handler {

    final SnapTouchListener listener;
    final View view;

    SnapHandler(SnapTouchListener snap, View v) {
        listener = snap;
        view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        int i;
        View closest = null;
        view.postInvalidate();
        Rect viewRect = new Rect();
        view.getGlobalVisibleRect(viewRect);
        Rect childRect = new Rect();
        int childCount = ((ListView)view).getChildCount();
        Rect closestRect = null;

        for(i = 0; i < childCount; i++) {
            View child = ((ListView)view).getChildAt(i);
            if (child != null) {
                child.getGlobalVisibleRect(childRect);
                // The strict < keeps the earlier child on a tie, and positions 0, 1, count-2 and
                // count-1 can never be chosen.
                if ((closestRect == null || Math.abs(childRect.centerY() - viewRect.centerY())
                        < Math.abs(closestRect.centerY() - viewRect.centerY()))
                        && ((ListView)view).getPositionForView(child) > 1
                        && ((ListView)view).getPositionForView(child)
                        < ((ListView)view).getCount() - 2) {
                    closestRect = new Rect(childRect);
                    closest = child;
                }
            }
        }

        // With no eligible child nothing is changed. Example: closest at position 5 gives
        // setSelection(4), so row 4 sits at the top and onWheelScrolled receives 5.
        if (closest != null) {
            ((ListView)view).setSelection(((ListView)view).getPositionForView(closest) - 1);
            listener.pickerDialog.onWheelScrolled(view, ((ListView)view).getPositionForView(closest));
            // 1 is sent for the lists of 16 or 152 rows
            if (msg.what == 1) listener.pickerDialog.recalcMaxDay();
        }
    }
}
