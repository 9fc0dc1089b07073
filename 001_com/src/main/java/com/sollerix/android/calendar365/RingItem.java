/*
 * One ringtone entry, holding a display name and a file path. Both start as empty strings until
 * set.
 */
package com.sollerix.android.calendar365;

class RingItem {
    public String name = "";
    public String path = "";
    final CalendarSetupAlarmRings ringsAlarmSetup;

    RingItem(CalendarSetupAlarmRings ringsAlarmSetup) {
        super();
        this.ringsAlarmSetup = ringsAlarmSetup;
    }
}
