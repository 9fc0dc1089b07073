/*
 * After a login attempt, calls postToSina for send way 0 or postToQq for send way 1; a failed
 * login or any other send way does nothing.
 */
package com.sollerix.birthday.activity;

import com.sollerix.android.calendar365.util.LoginCallback;

class SendBlessingCallback implements LoginCallback {
    final SendBlessingActivity owner;

    SendBlessingCallback(SendBlessingActivity owner) {
        this.owner = owner;
    }

    public void onResult(boolean result) {
        if (result) {
            if (owner.sendWay == 0) {
                owner.postToSina();
            } else if (owner.sendWay == 1) {
                owner.postToQq();
            }
        }
    }
}
