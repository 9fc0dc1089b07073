/*
 * Dialog button that opens the account setup screen from the account manager activity with request
 * code 2. The sign-in prompts of the bind listeners use the same code 2.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class AccountActionSetupListener implements
        DialogInterface.OnClickListener {
    final AccountActionClickListener parentListener;

    AccountActionSetupListener(AccountActionClickListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Intent intent = new Intent(parentListener.owner,
                CalendarAccountSetup.class);
        parentListener.owner.startActivityForResult(intent, 2);
    }
}
