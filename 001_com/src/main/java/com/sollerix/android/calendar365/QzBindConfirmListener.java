/*
 * Dialog button that opens the account setup screen, CalendarAccountSetup, from the account
 * manager activity with request code 2, so the user can sign in first.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class QzBindConfirmListener implements DialogInterface.OnClickListener {
    final QzBindClickListener parentListener;

    QzBindConfirmListener(QzBindClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(parentListener.owner,
                CalendarAccountSetup.class);
        parentListener.owner.startActivityForResult(intent, 2);
    }
}
