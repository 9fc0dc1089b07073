/*
 * Click handler whose only work is calling send on the owning SendBlessingActivity, as
 * SendBlessingActionListener also does.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class SendBlessingButtonListener implements View.OnClickListener {
        final SendBlessingActivity owner;

        SendBlessingButtonListener(SendBlessingActivity owner) {
            this.owner = owner;
        }

        public void onClick(View paramView) {
            owner.send();
        }
    }
