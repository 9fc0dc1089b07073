/*
 * Passes sync message callbacks on to the CalendarDetail handler, so DetailHandler processes each
 * message on that handler's thread.
 */
package com.sollerix.android.calendar365;

import android.os.Message;

import com.sollerix.android.calendar365.sync.syncml.listener.MessageListener;

class MessageForwarder implements MessageListener {
    final CalendarDetail detail;

    MessageForwarder(CalendarDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onMessage(Message msg) {
        detail.handler.sendMessage(msg);
    }
}
