/*
 * Snooze menu item that sets the countdown to 30 minutes and closes the menu. It then clicks the
 * alert dialog's closeClock view programmatically, after the value is set, so the new duration is
 * the one used.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;

class Snooze30MinListener implements View.OnClickListener {
    final SnoozeMenuListener parent;
    final Dialog menuDialog;

    Snooze30MinListener(SnoozeMenuListener snoozeMenuListener, Dialog dialog) {
        this.parent = snoozeMenuListener;
        this.menuDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.owner.countdown = 30;
        menuDialog.cancel();
        parent.owner.alertDialog.findViewById(R.id.closeClock).performClick();
    }
}
