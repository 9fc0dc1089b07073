/*
 * Gives a view pressed feedback by swapping its background. On touch down the current background
 * is saved in the activity's highlightDrawable and defaultDrawable is shown. On up, move or cancel
 * the saved background is put back. The saved drawable lives on the shared activity rather than on
 * the view.
 */
package com.sollerix.android.calendar365;

import android.view.MotionEvent;
import android.view.View;

class PressHighlightTouchListener implements View.OnTouchListener {
    final DateCalculate activity;


    PressHighlightTouchListener(DateCalculate activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.highlightDrawable = v.getBackground();
                v.setBackgroundDrawable(activity.defaultDrawable);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL: {
                v.setBackgroundDrawable(activity.highlightDrawable);
                break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the background swap.
        return false;
    }
}
