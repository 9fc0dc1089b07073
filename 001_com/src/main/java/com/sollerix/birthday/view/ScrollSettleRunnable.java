/*
 * Runs on a background thread and waits until 100 ms pass with no scroll callback. It then tells
 * the handler which kind of wheel stopped: message 1 for 16- and 152-item wheels, which
 * onWheelScrolled treats as month and year, and 2 for any other.
 */
package com.sollerix.birthday.view;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

class ScrollSettleRunnable implements Runnable {
    final WheelScrollListener owner;
    final View listView;
    final Handler handler;

    ScrollSettleRunnable(WheelScrollListener owner, View listView, Handler handler) {
        this.owner = owner;
        this.listView = listView;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Each pass clears the flag and sleeps. An onScroll during the sleep sets the flag
            // again and keeps the loop going.
            while (owner.owner.scrolled) {
                owner.owner.scrolled = false;
                Thread.sleep(100);
            }
            if (((ListView) listView).getCount() == 16
                    || ((ListView) listView).getCount() == 152) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(2);
            }
        } catch (Exception ignored) {
        }
    }
}
