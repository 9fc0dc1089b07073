/*
 * Asks for confirmation before unbinding Qh360 from the account manager activity. OK hands off to
 * the listener that sends the unbind request, and cancel does nothing.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;

class Qh360UnbindClickListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    Qh360UnbindClickListener(CalendarAccountManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View v) {
        String loginMode = CalendarAccountManagerBefore
                .getLoginMode(owner);
        // The prompt appears only when the login mode is not qh360. A tap in qh360 login mode
        // shows nothing.
        if (!loginMode.equals("qh360")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner);
            builder.setTitle(R.string.dialog_signin_failed)
                    .setMessage(R.string.msg_clear_mobile_after_unbind)
                    .setPositiveButton(R.string.button_ok,
                            new Qh360UnbindConfirmListener(this))
                    .setNegativeButton(R.string.button_cancel,
                            new Qh360UnbindCancelListener(this)).show();
        }
    }
}
