/*
 * Dialog button that opens the pre-login screen, CalendarAccountManagerBefore, from the account
 * manager activity with request code 5. The result of that screen returns to this activity.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class AccountActionPreLoginListener implements
        DialogInterface.OnClickListener {
    final AccountActionClickListener parentListener;

    AccountActionPreLoginListener(AccountActionClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(parentListener.owner,
                CalendarAccountManagerBefore.class);
        parentListener.owner.startActivityForResult(intent, 5);
    }
}
