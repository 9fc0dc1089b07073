/*
 * Dialog button that starts the Google account binding again by calling bindGoogleAccount on the
 * account manager activity held by the parent listener.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class AccountActionRenewListener implements DialogInterface.OnClickListener {
    final AccountActionClickListener parentListener;

    AccountActionRenewListener(AccountActionClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.owner.bindGoogleAccount();
    }
}
