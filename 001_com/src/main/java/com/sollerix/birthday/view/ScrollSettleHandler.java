/*
 * Snaps a stopped wheel so that the child nearest its vertical centre sits in the middle row, then
 * reports that position to DatePickerView.onWheelScrolled. For message 1 it also recalculates
 * maxDay. It is bound to the thread that creates it in WheelScrollListener.onScrollStateChanged.
 * Any exception is printed.
 */
package com.sollerix.birthday.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

class ScrollSettleHandler extends Handler {
    final WheelScrollListener owner;
    final View listView;

    ScrollSettleHandler(WheelScrollListener owner, View listView) {
        this.owner = owner;
        this.listView = listView;
    }

    public void handleMessage(Message msg) {
        try {
            View foundView = null;
            listView.postInvalidate();
            Rect gvrList = new Rect();
            listView.getGlobalVisibleRect(gvrList);
            Rect gvr = new Rect();
            int count = ((ListView) listView).getChildCount();
            Rect result = null;
            for (int z = 0; z < count; z++) {
                View view = ((ListView) listView).getChildAt(z);
                if (view != null) {
                    view.getGlobalVisibleRect(gvr);
                    if (result == null || Math.abs(gvr.centerY() - gvrList.centerY()) < Math.abs(result.centerY() - gvrList.centerY())) {
                        // Only positions 2 to getCount() - 3 can be chosen, so the first two and
                        // last two items are never snapped to the middle.
                        if (((ListView) listView).getPositionForView(view) > 1 && ((ListView) listView).getPositionForView(view) < ((ListView) listView).getCount() - 2) {
                            result = new Rect(gvr);
                            foundView = view;
                        }
                    }
                }
            }
            ((ListView) listView).setSelection(((ListView) listView).getPositionForView(foundView) - 1);
            // The setSelection(position - 1) above puts the found item one row below the top;
            // onWheelScrolled then turns that same position into a value.
            owner.owner.onWheelScrolled(listView, ((ListView) listView).getPositionForView(foundView));
            // Message 1 comes from ScrollSettleRunnable for the 16- and 152-item wheels, which
            // onWheelScrolled maps to month and year.
            if (msg.what == 1) {
                owner.owner.recalcMaxDay();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
