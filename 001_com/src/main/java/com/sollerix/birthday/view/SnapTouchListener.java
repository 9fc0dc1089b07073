/*
 * Starts the snap check when a finger lifts while the picker's scroll state is touch-scroll. It
 * creates a SnapHandler on the touching UI thread and starts a background thread that decides
 * whether to snap.
 */
package com.sollerix.birthday.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

class SnapTouchListener implements View.OnTouchListener {

    final DatePickerView pickerDialog;

    SnapTouchListener(DatePickerView dp) {
        pickerDialog = dp;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                && pickerDialog.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)  try {
            final Handler snapHandler = new SnapHandler(this, v);
            new Thread(new SnapCheckRunnable(this, v, snapHandler)).start();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }

        // Returning false lets the ListView still handle the event, so its own scrolling and fling
        // carry on.
        return false;
    }
}
