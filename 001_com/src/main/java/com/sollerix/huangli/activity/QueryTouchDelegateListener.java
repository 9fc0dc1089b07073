/*
 * Passes each touch on the view to the query's gesture detector. The event counts as handled only
 * when the detector reports it consumed.
 */
package com.sollerix.huangli.activity;

import android.view.MotionEvent;
import android.view.View;

class QueryTouchDelegateListener implements View.OnTouchListener {
    final HuangLiQuery query;

    QueryTouchDelegateListener(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return query.gestureDetector.onTouchEvent(arg1);
    }
}
