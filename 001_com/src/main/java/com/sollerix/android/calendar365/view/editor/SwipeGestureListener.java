/*
 * Closes the owning dialog on a fling that moves right by more than a third of the dialog's
 * content width, with horizontal speed above 30 in either direction. Other flings, or ones missing
 * an event, are reported as unhandled.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ViewSwitchDialog owner;

    public SwipeGestureListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        if (e1 == null || e2 == null)
            return false;

        if (e2.getX() - e1.getX() > owner.contentWidth / 3
                && Math.abs(velocityX) > 30) {
            owner.cancel();
            return true;
        } else {
            return false;
        }
    }
}
