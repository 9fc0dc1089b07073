/*
 * Click handler that finishes the owning BirthdayActivity and does no other cleanup of its own.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class BirthdayCloseListener implements View.OnClickListener {
    final BirthdayActivity owner;

    BirthdayCloseListener(BirthdayActivity owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.finish();
    }
}
