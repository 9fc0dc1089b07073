/*
 * On click, starts a SubscribeTask that subscribes or unsubscribes according to the detail
 * screen's subscribed flag at the moment of the tap.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class SubscribeClickListener implements View.OnClickListener {
    final CalendarDetail detail;

    SubscribeClickListener(CalendarDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        SubscribeTask task = new SubscribeTask(detail, detail.subscribed);
        task.execute(new Long[]{});
    }
}
