/*
 * Turns each event into CalendarInfo entries, one for each day it covers, through
 * InstanceManager.createFromSchedule with the stored Context. expandRulesInRange copies the events
 * and hands them with the given bounds to the inherited expandRules. It then collects what comes
 * back into a new list. expandRule walks from the event's start in 24-hour steps until the
 * midnight after the day the event ends. It builds an entry only for steps strictly between
 * rangeFrom and rangeTo.
 */
package com.sollerix.android.calendar365.calendar.helper;

import android.content.Context;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.CalendarInfo;
import com.sollerix.android.calendar365.calendar.InstanceManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class RepeatingEventExpander extends RepeatExpander
{
    com.sollerix.android.calendar365.calendar.InstanceManager eventFactory=new InstanceManager();
    Context context;
    public RepeatingEventExpander(Context c)
    {
        super();
        context = c;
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
        // Duration is in seconds. A 90-minute event starting at 23:00 ends at 00:30 next day, so
        // the stop is midnight two days on and two entries can be made.
        calendarEnd.add(Calendar.DATE, 1);
        for(Date dateEnd = calendarEnd.getTime();dateEnd.getTime()>date.getTime();)
        {
            if(date.after(rangeFrom.getTime())  && date.before(rangeTo.getTime()))
            {
                // createFromSchedule sees the event with the start time of this step, because
                // setStartTime below moves it each day.
                CalendarInfo calendarInfo = eventFactory.createFromSchedule(context, (CalendarEvent2) renderingEvent);
                localList.add(calendarInfo);
            }
            // A fixed 86,400,000 ms step rather than a calendar day, so across a daylight-saving
            // change the time of day shifts by the offset.
            date.setTime(date.getTime() + 1000*24*3600);
            renderingEvent.setStartTime(date);
        }

        return localList;
    }

    public List expandRulesInRange(List paramList, Date paramDate1, Date paramDate2)
    {
        ArrayList localArrayList1 = new ArrayList();
        ArrayList localArrayList2 = new ArrayList();
        CalendarEvent2 calendarEvent2;
        Iterator iterator = paramList.iterator();
        while (iterator.hasNext())
        {
            calendarEvent2 = (CalendarEvent2) iterator.next();
            localArrayList2.add(calendarEvent2);
        }
        List calendarInfoList = super.expandRules(localArrayList2, paramDate1, paramDate2);
        for(CalendarInfo calendarInfo:(List<CalendarInfo>)calendarInfoList)
        {
            localArrayList1.add(calendarInfo);
        }
        return localArrayList1;
    }
}
