/*
 * Dialog button that calls syncAccount(true) on the account manager activity. It reaches that
 * activity through the click listener that built the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class AccountActionClearListener implements
        DialogInterface.OnClickListener {
    final AccountActionClickListener parentListener;

    AccountActionClearListener(AccountActionClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.owner.syncAccount(true);
    }
}
