/*
 * Runnable posted by AnimationEndRefresher: it copies the static year, month and day into
 * selectedDate, shows that date and updates the today button.
 */
package com.sollerix.android.calendar365;

import java.util.Calendar;

class DelayedRefresh implements Runnable {
    final AnimationEndRefresher listener;

    DelayedRefresh(AnimationEndRefresher listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.week.selectedDate.setDate(CalendarWeek.year, CalendarWeek.month, CalendarWeek.day);
        Calendar cal = Calendar.getInstance();
        // Calendar.set changes only the date fields and keeps the current time of day.
        cal.set(CalendarWeek.year, CalendarWeek.month, CalendarWeek.day);
        listener.week.showDate(cal);
        listener.week.updateTodayButton();
    }
}
