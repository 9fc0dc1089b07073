/*
 * Orders RingItem entries by name, ignoring case. compare delegates to compareByName, and names
 * that differ only in case compare as 0.
 */
package com.sollerix.android.calendar365;

import java.util.Comparator;

class RingComparator implements Comparator<RingItem> {
    final CalendarSetupAlarmRings ringsAlarmSetup;

    RingComparator(CalendarSetupAlarmRings ringsAlarmSetup) {
        super();
        this.ringsAlarmSetup = ringsAlarmSetup;
    }
    public int compareByName(RingItem lhs, RingItem rhs) {
        return lhs.name.compareToIgnoreCase(rhs.name);
    }
    public int compare(RingItem lhs, RingItem rhs) {
        return this.compareByName(lhs, rhs);
    }
}
