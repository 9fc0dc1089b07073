/*
 * Gesture listener that turns horizontal flings into week changes: a leftward swipe moves the
 * shared date seven days forward and a rightward one seven days back. Both are bounded to the
 * years 1901 to 2048. onScroll claims every scroll and does nothing.
 */
package com.sollerix.android.calendar365;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Calendar;

public class WeekGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CalendarWeek week;

    public WeekGestureListener(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Calendar cal = Calendar.getInstance();
        // Forward needs e1 to be more than 80 px right of e2 and a horizontal speed above 30;
        // everything else comes here. E.g. a 50 px left swipe returns true and changes nothing.
        if (e1.getX() - e2.getX() <= 80 || Math.abs(velocityX) <= 30) {
            if (e2.getX() - e1.getX() > 80 && Math.abs(velocityX) > 30) {
                cal.set(CalendarWeek.year, CalendarWeek.month, CalendarWeek.day);
                cal.add(Calendar.DATE, -7);
                // A step out of range returns false and leaves the static date untouched.
                if (cal.get(Calendar.YEAR) < 1901 || cal.get(Calendar.YEAR) > 2048)
                    return false;
                CalendarWeek.year = cal.get(Calendar.YEAR);
                CalendarWeek.month = cal.get(Calendar.MONTH);
                CalendarWeek.day = cal.get(Calendar.DATE);
                week.slideToWeekBackward(cal);
            }
            return true;
        }
        cal.set(CalendarWeek.year, CalendarWeek.month, CalendarWeek.day);
        cal.add(Calendar.DATE, 7);
        if (cal.get(Calendar.YEAR) < 1901 || cal.get(Calendar.YEAR) > 2048)
            return false;
        CalendarWeek.year = cal.get(Calendar.YEAR);
        CalendarWeek.month = cal.get(Calendar.MONTH);
        CalendarWeek.day = cal.get(Calendar.DATE);
        week.slideToWeekForward(cal);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
}
