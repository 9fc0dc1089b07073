/*
 * Uses zodiacDrawable as a pressed background. The view's own background is saved in dayDrawable
 * on press and restored on move, release or cancel.
 */
package com.sollerix.huangli.activity;

import android.view.MotionEvent;
import android.view.View;

class QueryTouchBackgroundListener implements View.OnTouchListener {
    final HuangLiQuery query;

    QueryTouchBackgroundListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
        case MotionEvent.ACTION_DOWN:
            query.dayDrawable = v.getBackground();
            v.setBackgroundDrawable(query.zodiacDrawable);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
            v.setBackgroundDrawable(query.dayDrawable);
            break;
        }
        // Returning false lets the view keep handling the touch, so its click still fires.
        return false;
    }
}
