/*
 * Records, in a flag array indexed by day of month, the days touched by a list of events within
 * one month or one seven-day window. markMonthDays and markWeekDays each reset the flags and store
 * the window bounds in monthStart and monthEnd. They then pass copies of the events with those
 * bounds to the inherited expandRules and return the flags. expandRule does the marking: it walks
 * an event day by day from its start up to the midnight after it ends, stopping at monthEnd, and
 * flags each day strictly inside its range. The flags and bounds are instance fields shared by
 * these calls.
 */
package com.sollerix.android.calendar365.calendar.helper;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Marks which days have events. expandRule only sets flags and always returns the shared empty
 * list.
 */
public class MonthDayMarker extends RepeatExpander
{
    /**
     * Slot n stands for day n of the month; only slots 1 to 31 are ever set by this code.
     */
    boolean[] dayFlags;
    Date monthStart;
    /**
     * Last second of the window; expandRule stops its walk here, so it must be set before
     * expandRules runs.
     */
    Date monthEnd;
    private static final List EMPTY_LIST = new ArrayList();

    @Override
    public List expandRule(CalendarEvent renderingEvent, Calendar rangeFrom, Calendar rangeTo)
    {

        // The cursor starts at the event's start and advances one calendar day per step.
        Calendar localCalendar1 = Calendar.getInstance();
        localCalendar1.setTime((Date)renderingEvent.getStartTime().clone());

        Calendar localCalendar2 = Calendar.getInstance();
        // Duration is in seconds. A start at 22:00 lasting 7200 seconds ends at 00:00 next day,
        // which is cut to that midnight and pushed one day further. Both days therefore get
        // marked.
        localCalendar2.setTimeInMillis(localCalendar1.getTimeInMillis() + renderingEvent.getDuration()*1000L);
        localCalendar2.set(Calendar.HOUR_OF_DAY, 0);
        localCalendar2.set(Calendar.MINUTE, 0);
        localCalendar2.set(Calendar.SECOND, 0);
        localCalendar2.add(Calendar.DATE, 1);

        Date localDate = localCalendar2.getTime();
        // Events running past the window stop at monthEnd, so no day of the following month is
        // visited.
        if(localDate.getTime() > (monthEnd.getTime()))
        {
            localDate =(Date) this.monthEnd.clone();
        }
        for(;localDate.getTime()>localCalendar1.getTimeInMillis();)
        {
            // Both bounds are exclusive: a cursor exactly equal to rangeFrom is not marked.
            if(localCalendar1.after(rangeFrom)  && localCalendar1.before(rangeTo))
                this.dayFlags[localCalendar1.get(Calendar.DAY_OF_MONTH)]=true;
            localCalendar1.add(Calendar.DATE, 1);
        }
        return this.EMPTY_LIST;
    }
    public boolean[] markMonthDays(List paramList, Date paramDate)
    {
        // A fresh array on each call, so flags from an earlier month do not carry over.
        this.dayFlags = new boolean[43];
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(paramDate);
        localCalendar.set(Calendar.DAY_OF_MONTH, 1);
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(Calendar.SECOND, 0);
        Date localDate1 = localCalendar.getTime();
        this.monthStart = ((Date)localDate1.clone());
        // Last day of the month, plus one day, minus one second: for a 30-day month this gives
        // 23:59:59 on day 30.
        localCalendar.set(Calendar.DAY_OF_MONTH, localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        localCalendar.add(Calendar.DATE, 1);
        localCalendar.add(Calendar.SECOND, -1);
        Date localDate2 = localCalendar.getTime();
        this.monthEnd = ((Date)localDate2.clone());
        long l = System.currentTimeMillis();
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
            // Each element must be a CalendarEvent2, or this cast throws ClassCastException.
            CalendarEvent2 localCalendarEvent2 = (CalendarEvent2)localIterator.next();
            localArrayList.add(localCalendarEvent2);
        }
        super.expandRules(localArrayList, localDate1, localDate2);
        return this.dayFlags;
    }

    public boolean[] markWeekDays(List paramList, Date paramDate)
    {
        this.dayFlags = new boolean[43];
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(paramDate);
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(Calendar.SECOND, 0);
        Date localDate1 = localCalendar.getTime();
        // Week bounds reuse monthStart/monthEnd, so expandRule clips to the week. Flags are
        // still day-of-month indexes, so Jan 29 to Feb 4 sets slots 29-31 and 1-4.
        this.monthStart = ((Date)localDate1.clone());
        // Seven days on, less one second, ends the window at 23:59:59 on the sixth day after the
        // start day.
        localCalendar.add(Calendar.DATE, 7);
        localCalendar.add(Calendar.SECOND, -1);
        Date localDate2 = localCalendar.getTime();
        this.monthEnd = ((Date)localDate2.clone());
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
            CalendarEvent2 localCalendarEvent2 = (CalendarEvent2)localIterator.next();
            localArrayList.add(localCalendarEvent2);
        }
        super.expandRules(localArrayList, localDate1, localDate2);
        return this.dayFlags;
    }
}
