/*
 * Callback that receives each Message MessageHub dispatches, one copy per listener.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message message);
}
