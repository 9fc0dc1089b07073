/*
 * Click handler that opens the MultiCalendar screen from the account manager activity with
 * startActivity. No request code is used and no result comes back.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

class MultiCalendarOpenListener implements View.OnClickListener {
    final CalendarAccountManager owner;

    MultiCalendarOpenListener(CalendarAccountManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, MultiCalendar.class);
        owner.startActivity(intent);
    }
}
