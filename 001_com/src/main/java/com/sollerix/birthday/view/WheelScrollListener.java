/*
 * Watches scrolling on every wheel of one DatePickerView. Each scroll event sets the owner's
 * scrolled flag, and reaching idle starts the settle sequence. That sequence runs a new
 * ScrollSettleRunnable thread, which waits for scrolling to stop and then messages a new
 * ScrollSettleHandler that snaps the wheel and updates the picker.
 */
package com.sollerix.birthday.view;

import android.widget.AbsListView;

class WheelScrollListener implements AbsListView.OnScrollListener {
    final DatePickerView owner;

    WheelScrollListener(DatePickerView owner) {
        this.owner = owner;
    }

    public void onScroll(final AbsListView view, int pFirstVisibleItem,
                         int pVisibleItemCount, int pTotalItemCount) {
        owner.scrolled = true;
    }

    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        owner.scrollState = scrollState;
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                try {
                    // The handler is created here, on the thread delivering scroll callbacks, so
                    // its handleMessage runs on that thread rather than on the background one.
                    ScrollSettleHandler handler = new ScrollSettleHandler(this, view);
                    new Thread(new ScrollSettleRunnable(this, view, handler)).start();

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                owner.scrolled = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                owner.scrolled = true;
                break;
        }
    }
}
