/*
 * Dialog button that opens the account setup screen, CalendarAccountSetup, from the account
 * manager activity with request code 2, so the user can sign in first.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class QtBindConfirmListener implements DialogInterface.OnClickListener {
    final QtBindClickListener parentListener;

    QtBindConfirmListener(QtBindClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parentListener.owner,
                CalendarAccountSetup.class);
        parentListener.owner.startActivityForResult(intent, 2);
    }
}
