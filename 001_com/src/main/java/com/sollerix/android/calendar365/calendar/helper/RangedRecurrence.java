/*
 * Expands events into one copy for each day they touch, limited to a date range.
 * expandRulesInRange stores the range, passes copies of the events to the inherited expandRules,
 * and returns the results in a new list. expandRule clones the event for each day from its start
 * until the midnight after its end day, capped at rangeEnd. It keeps only the days strictly
 * between rangeFrom and rangeTo.
 */
package com.sollerix.android.calendar365.calendar.helper;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RangedRecurrence extends RepeatExpander
{
    Date rangeStart;
    Date rangeEnd;

    @Override
    public List expandRule(CalendarEvent renderingEvent, Calendar rangeFrom, Calendar rangeTo)
    {
        List localList = new ArrayList();
        // The cursor is a copy of the start, because setTime changes it in place on each step.
        Date date = (Date) renderingEvent.getStartTime().clone();

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(date.getTime()+ renderingEvent.getDuration()*1000L);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
        calendarEnd.set(Calendar.MINUTE, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        // A start at 22:00 lasting 10800 seconds ends at 01:00 next day, giving a stop at midnight
        // two days after the start day, so copies are made for both days. Capping at rangeEnd
        // keeps long events from running past the range.
        calendarEnd.add(Calendar.DATE, 1);
        Date dateEnd = calendarEnd.getTime();
        dateEnd = dateEnd.getTime()>rangeEnd.getTime()? (Date) rangeEnd.clone():dateEnd;

        Date originalStart = renderingEvent.getStartTime();
        Calendar step = Calendar.getInstance();
        for(;dateEnd.getTime()>date.getTime();)
        {
            if(date.after(rangeFrom.getTime())  && date.before(rangeTo.getTime()))
                localList.add((CalendarEvent2)renderingEvent.clone());
            step.setTime(date);
            step.add(Calendar.DATE, 1);
            date.setTime(step.getTimeInMillis());
            // Moves the event's start to the next day, using a separate copy of the cursor, so the
            // next clone gets that start.
            renderingEvent.setStartTime((Date) date.clone());
        }
        // Puts back the original Date object, leaving the caller's event with its first start.
        renderingEvent.setStartTime(originalStart);
        return localList;
    }

    public List expandRulesInRange(List paramList, Date paramDate1, Date paramDate2)
    {
        ArrayList olist = new ArrayList();
        Object localObject = paramList.iterator();
        while (((Iterator)localObject).hasNext())
        {
            CalendarEvent2 localCalendarEvent2 = (CalendarEvent2)((Iterator)localObject).next();
            olist.add(localCalendarEvent2);
        }


        // Must run before expandRules, because expandRule reads rangeEnd. The clones keep the
        // caller's dates unchanged.
        this.rangeStart = ((Date)paramDate1.clone());
        this.rangeEnd = ((Date)paramDate2.clone());
        localObject = super.expandRules(olist, paramDate1, paramDate2);
        List caches = new ArrayList();
        Iterator itr = ((List)localObject).iterator();
        while (itr.hasNext())
        {
            CalendarEvent2 localCalendarEvent1 = (CalendarEvent2)itr.next();
            caches.add(localCalendarEvent1);
        }

        return caches;
    }
}
