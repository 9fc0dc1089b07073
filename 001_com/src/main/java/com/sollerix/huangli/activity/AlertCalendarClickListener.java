/*
 * Opens the main calendar screen from the alert, then closes the alert.
 */
package com.sollerix.huangli.activity;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.CalendarMain;

class AlertCalendarClickListener implements View.OnClickListener {
    final HuangliAlert alert;

    AlertCalendarClickListener(HuangliAlert alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(alert, CalendarMain.class);
        // CLEAR_TOP clears activities stacked above an existing calendar instance instead of
        // adding a second one, and NEW_TASK lets the start proceed whatever task the alert is in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
        alert.startActivity(intent);
        // The alert finishes only after the start call, so it does not stay behind the calendar.
        alert.finish();
    }
}
