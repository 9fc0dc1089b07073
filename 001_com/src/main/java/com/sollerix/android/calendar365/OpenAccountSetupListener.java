/*
 * Opens the account setup screen for a result under request code 0, so the owner can react when it
 * returns.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

/**
 * 打开帐户设置页的按钮监听器
 */
class OpenAccountSetupListener implements View.OnClickListener {
    final CalendarAccountManagerBefore owner;

    OpenAccountSetupListener(CalendarAccountManagerBefore calendarAccountManagerBefore) {
        this.owner = calendarAccountManagerBefore;
    }

    @Override
    public void onClick(View v) {
        owner.startActivityForResult(new Intent(owner, CalendarAccountSetup.class), 0);
    }
}
