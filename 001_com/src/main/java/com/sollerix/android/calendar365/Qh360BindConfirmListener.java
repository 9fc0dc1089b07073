/*
 * Dialog button that opens the account setup screen, CalendarAccountSetup, from the account
 * manager activity with request code 2. This lets the user sign in before binding.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class Qh360BindConfirmListener implements DialogInterface.OnClickListener {
    final Qh360BindClickListener parentListener;

    Qh360BindConfirmListener(Qh360BindClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parentListener.owner,
                CalendarAccountSetup.class);
        parentListener.owner.startActivityForResult(intent, 2);
    }
}
