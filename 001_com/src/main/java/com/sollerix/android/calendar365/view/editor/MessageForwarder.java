/*
 * Posts each sync message to the owning dialog's handler, so the message is handled on that
 * handler's thread instead of the caller's.
 */
package com.sollerix.android.calendar365.view.editor;

import android.os.Message;

import com.sollerix.android.calendar365.sync.syncml.listener.MessageListener;

class MessageForwarder implements MessageListener {
    final ViewSwitchDialog owner;

    MessageForwarder(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Message message) {
        owner.handler.sendMessage(message);
    }
}
