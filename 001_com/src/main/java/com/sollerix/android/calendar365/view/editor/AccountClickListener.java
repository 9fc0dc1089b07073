/*
 * Opens account management from the view-switch dialog. It reads the stored account through
 * AccountControl, starts one of two account activities depending on the account's state, and then
 * cancels the owning dialog.
 */
package com.sollerix.android.calendar365.view.editor;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.CalendarAccountManager;
import com.sollerix.android.calendar365.CalendarAccountManagerBefore;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;

class AccountClickListener implements View.OnClickListener {
    final ViewSwitchDialog owner;

    AccountClickListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AccountControl ac = new AccountControl(owner.context);
        AccountInfo info = ac.getAccount();
        // A user id of zero or below, or an account still flagged as initial, goes to
        // CalendarAccountManagerBefore rather than CalendarAccountManager.
        if (info.getUserId() <= 0 || info.isInitAccount()) {
            owner.context.startActivity(new Intent(owner.context,
                    CalendarAccountManagerBefore.class));
        } else {
            owner.context.startActivity(new Intent(owner.context,
                    CalendarAccountManager.class));
        }
        owner.cancel();
    }
}
