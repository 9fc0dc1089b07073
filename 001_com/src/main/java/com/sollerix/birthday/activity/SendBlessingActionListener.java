/*
 * Click handler that delegates to SendBlessingActivity.send, the same call that
 * SendBlessingButtonListener makes.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class SendBlessingActionListener implements View.OnClickListener {
        final SendBlessingActivity owner;

        SendBlessingActionListener(SendBlessingActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            owner.send();
        }
    }
