/*
 * Dialog button handler that opens the system wireless settings screen through its action string,
 * whatever button was pressed.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.Intent;

class OpenWirelessSettingsListener implements DialogInterface.OnClickListener {
    final CalendarRss calendarRss;

    OpenWirelessSettingsListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.calendarRss.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }
}
