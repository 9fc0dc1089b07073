/*
 * Dialog button that opens the pre-login screen, CalendarAccountManagerBefore, from the account
 * manager activity with request code 0. The later buttons of the other bind prompts use the same
 * code.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class Qh360BindCancelListener implements DialogInterface.OnClickListener {
    final Qh360BindClickListener parentListener;

    Qh360BindCancelListener(Qh360BindClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parentListener.owner,
                CalendarAccountManagerBefore.class);
        parentListener.owner.startActivityForResult(intent, 0);
    }
}
