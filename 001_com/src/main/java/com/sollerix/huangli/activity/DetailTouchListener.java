/*
 * Saves a view's background on press and puts it back on move, release or cancel.
 */
package com.sollerix.huangli.activity;

import android.view.MotionEvent;
import android.view.View;

class DetailTouchListener implements View.OnTouchListener {
    final HuangLiDetail detail;

    DetailTouchListener(HuangLiDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            // The saved background is kept on the detail activity rather than in this listener.
            detail.savedBackground = v.getBackground();
            break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.setBackgroundDrawable(detail.savedBackground);
            break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
