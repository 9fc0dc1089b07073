/*
 * Snooze menu item that sets the countdown to 180 minutes (3 hours) and dismisses the menu. It
 * then triggers closeClock on the alert dialog with performClick, so the snooze proceeds with that
 * length.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;

class Snooze3HourListener implements View.OnClickListener {
    final SnoozeMenuListener parent;
    final Dialog menuDialog;

    Snooze3HourListener(SnoozeMenuListener snoozeMenuListener, Dialog dialog) {
        this.parent = snoozeMenuListener;
        this.menuDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        parent.owner.countdown = 180;
        menuDialog.cancel();
        parent.owner.alertDialog.findViewById(R.id.closeClock).performClick();
    }
}
