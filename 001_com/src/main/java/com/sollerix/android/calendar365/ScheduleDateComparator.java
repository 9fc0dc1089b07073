/*
 * Orders schedule events by start time for the sort in LoadSchedulesTask.
 */
package com.sollerix.android.calendar365;

import java.util.Comparator;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;

class ScheduleDateComparator implements Comparator {
    final LoadSchedulesTask task;

    ScheduleDateComparator(LoadSchedulesTask task) {
        this.task = task;
    }

    public int compareByDate(CalendarEvent2 e1, CalendarEvent2 e2) {
        // The long millisecond difference is reduced to -1, 0 or 1 instead of being cast to int:
        // starts at 1000 and 3000 give -2000, so -1.
        long r = e1.getStartTime().getTime() - e2.getStartTime().getTime();
        if (r < 0) {
            return -1;
        } else if (r == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int compare(Object e1, Object e2) {
        return compareByDate((CalendarEvent2) e1, (CalendarEvent2) e2);
    }
}
