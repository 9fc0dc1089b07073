/*
 * Turns flings on the month screen into navigation: horizontal flings change the month, vertical
 * ones change the year, and both stay within the years 1901 to 2048. Each branch moves a copy of
 * the screen's year, month and day, writes the result back and calls the matching show method. The
 * return value tells the detector whether the fling was used.
 */
package com.sollerix.android.calendar365;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Calendar;

public class MonthGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CalendarMonth calendarMonth;

    public MonthGestureListener(CalendarMonth month) {
        calendarMonth = month;
    }
	
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean isIntent = true ;
        Calendar c = Calendar.getInstance();
        //左
        if (e1.getX() - e2.getX() > 80 && Math.abs(velocityX) > 30 ) {
            c.set(calendarMonth.year,calendarMonth.month,calendarMonth.day);
            c.add(Calendar.MONTH, 1);
            if(c.get(Calendar.YEAR) >= 1901 && c.get(Calendar.YEAR) <= 2048){
                calendarMonth.year = c.get(Calendar.YEAR);
                calendarMonth.month = c.get(Calendar.MONTH);
                // add already caps the date inside c, but the stored day must be capped too: 31
                // January 2024 plus one month leaves day at 31 while c is at 29 February, so day
                // becomes 29.
                if(calendarMonth.day > c.getActualMaximum(Calendar.DATE)){
                    calendarMonth.day = c.getActualMaximum(Calendar.DATE);
                }
                calendarMonth.showLaterMonth(c);
            }
            else
            {
                isIntent = false;
            }
        }
        //右
        else if (e2.getX() - e1.getX() > 80 && Math.abs(velocityX) > 30
                ) {
            c.set(calendarMonth.year,calendarMonth.month,calendarMonth.day);
            c.add(Calendar.MONTH, -1);
            if(c.get(Calendar.YEAR) >= 1901 && c.get(Calendar.YEAR) <= 2048){
                calendarMonth.year = c.get(Calendar.YEAR);
                calendarMonth.month = c.get(Calendar.MONTH);
                if(calendarMonth.day > c.getActualMaximum(Calendar.DATE)){
                    calendarMonth.day = c.getActualMaximum(Calendar.DATE);
                }
                calendarMonth.showEarlierMonth(c);
            }
            else
            {
                isIntent = false;
            }
        }
        else if (e1.getY() - e2.getY() > 150 && Math.abs(velocityY) > 30
                ) {
            c.set(calendarMonth.year,calendarMonth.month,calendarMonth.day);
            c.add(Calendar.YEAR, 1);
            if(c.get(Calendar.YEAR) >= 1901 && c.get(Calendar.YEAR) <= 2048){
                calendarMonth.year = c.get(Calendar.YEAR);
                calendarMonth.month = c.get(Calendar.MONTH);
                calendarMonth.showNextYear(c);
            }
            else
            {
                isIntent = false;
            }
        }
        else if (e2.getY() - e1.getY() > 150 && Math.abs(velocityY) > 30
                ) {
            c.set(calendarMonth.year,calendarMonth.month,calendarMonth.day);
            c.add(Calendar.YEAR, -1);
            if(c.get(Calendar.YEAR) >= 1901 && c.get(Calendar.YEAR) <= 2048){
                calendarMonth.year = c.get(Calendar.YEAR);
                calendarMonth.month = c.get(Calendar.MONTH);
                calendarMonth.showPreviousYear(c);
            }
            else
            {
                isIntent = false;
            }
        }
        else
        {
            isIntent = false;
        }
        return isIntent;
    }
}
