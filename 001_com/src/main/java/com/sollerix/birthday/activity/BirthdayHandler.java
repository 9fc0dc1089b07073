/*
 * Handler bound to a BirthdayActivity that acts only on messages whose what is 256 and ignores
 * every other message.
 */
package com.sollerix.birthday.activity;

import android.os.Handler;
import android.os.Message;

class BirthdayHandler extends Handler {

    final BirthdayActivity owner;

    BirthdayHandler(BirthdayActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            owner.refresh(true);
            // The flag is set after refresh(true) returns, so it turns true only once that call
            // has run.
            owner.refreshed = true;
        }
    }
}
