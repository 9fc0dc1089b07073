/*
 * Dialog button that calls bindGoogleAccount on the account manager activity. It reaches that
 * activity through the click listener that built the dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class AccountActionUnbindListener implements DialogInterface.OnClickListener {
    final AccountActionClickListener parentListener;

    AccountActionUnbindListener(AccountActionClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.owner.bindGoogleAccount();
    }
}
