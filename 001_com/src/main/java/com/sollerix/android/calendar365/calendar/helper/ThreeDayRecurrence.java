/*
 * Gathers copies of events into the shared events list over a window that starts at a given date.
 * expandEvents resets that list and sets the window end, then passes copies of the events to the
 * inherited expandRulesByType and returns the list. expandRule puts its copy into events rather
 * than returning it.
 */
package com.sollerix.android.calendar365.calendar.helper;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ThreeDayRecurrence extends RepeatExpander
{
    /**
     * Output of one expandEvents call; expandRule writes here, so the list must exist before any
     * expandRule call.
     */
    List events;

    /**
     * Returns a copy, so the running maximum in expandEvents can be changed without altering the
     * event's own end date.
     */
    private Date endDateOf(CalendarEvent2 paramCalendarEvent2)
    {
        if (paramCalendarEvent2.getEndDate() != null)
            return (Date)paramCalendarEvent2.getEndDate().clone();
        return null;
    }

    @Override
    public List expandRule(CalendarEvent renderingEvent, Calendar rangeFrom, Calendar rangeTo)
    {
        List localList = new ArrayList();


        Date date = (Date) renderingEvent.getStartTime().clone();

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(date.getTime()+ renderingEvent.getDuration()*1000L);
        calendarEnd.set(Calendar.HOUR_OF_DAY, 0);
        calendarEnd.set(Calendar.MINUTE, 0);
        calendarEnd.set(Calendar.SECOND, 0);
        calendarEnd.add(Calendar.DATE, 1);

        // True whenever the duration is not negative, because the stop point is a midnight after
        // the start's day.
        if(calendarEnd.getTime().getTime() > date.getTime())
        {
            if (date.after(rangeFrom.getTime()) && date.before(rangeTo.getTime()))
            {
                // At most one copy per call, and only when the start is strictly inside the range.
                events.add((CalendarEvent2)renderingEvent.clone());
            }
            // After the copy is made, the event's start moves forward by exactly 24 hours.
            date.setTime(date.getTime() + 1000*24*3600);
            renderingEvent.setStartTime(date);
            return null;
        }
        return localList;
    }

    public List expandEvents(List paramList, Date paramDate)
    {
        this.events = new ArrayList();
        // range ends three days after the given date or at the latest end date
        Date localDate1 = new Date(paramDate.getTime() + 259200000L);
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext())
        {
            CalendarEvent2 localCalendarEvent2 = (CalendarEvent2)localIterator.next();
            localArrayList.add(localCalendarEvent2);
            // Keeps the later of the running end and this event's end date; an event with no end
            // date leaves it unchanged. With a window end three days out and events ending one and
            // nine days out, the end becomes nine days out.
            Date localDate2 = endDateOf(localCalendarEvent2);
            if ((localDate2 == null) || (!localDate2.after(localDate1)))
                localDate2 = localDate1;
            localDate1 = localDate2;
        }
        // no later end date found: extend the range by 10000 days
        if (localDate1.getTime() == paramDate.getTime() + 259200000L)
            localDate1.setTime(localDate1.getTime() + 864000000000L);
        super.expandRulesByType(localArrayList, paramDate, localDate1);
        return this.events;
    }
}
