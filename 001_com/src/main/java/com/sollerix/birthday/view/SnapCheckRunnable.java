/*
 * Runs on a background thread after a finger lifts from a picker list. It waits for scrolling to
 * settle, then asks the UI-thread SnapHandler to snap the list if it is still touch-scrolling or
 * flinging.
 */
package com.sollerix.birthday.view;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class SnapCheckRunnable implements Runnable {

    final SnapTouchListener listener;
    final View view;
    final Handler handler;

    SnapCheckRunnable(SnapTouchListener snap, View v, Handler ha) {
        listener = snap;
        view = v;
        handler = ha;
    }

    @Override
    public void run() {
        // Any exception, including an interrupted sleep, ends the run without sending a message.
        try {
            // Each pass clears the flag and sleeps 100 ms, and the loop exits only after a pass in
            // which nothing set the flag again.
            while (listener.pickerDialog.scrolled) {
                listener.pickerDialog.scrolled = false;
                Thread.sleep(100);
            }
            if (listener.pickerDialog.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                    || listener.pickerDialog.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                // Message 1 makes SnapHandler also call recalcMaxDay after snapping, while message
                // 2 only snaps.
                if (((ListView)view).getCount() == 16 || ((ListView)view).getCount() == 152) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        } catch (Exception ignore) { }
    }
}
