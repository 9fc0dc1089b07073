/*
 * Click handler that finishes the owning SendBlessingActivity without calling send.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class SendBlessingCloseListener implements View.OnClickListener {
    final SendBlessingActivity owner;

    SendBlessingCloseListener(SendBlessingActivity owner) {
        this.owner = owner;
    }

    public void onClick(View paramView) {
        owner.finish();
    }
}
