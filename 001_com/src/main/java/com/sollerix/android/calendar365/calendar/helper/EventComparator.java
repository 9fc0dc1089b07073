/*
 * Orders CalendarInfo entries by color index, then by sort order. Next, an entry whose summary
 * contains the fixed text 全天 goes ahead of one whose summary does not. Any remaining tie goes by
 * String.compareTo on the summaries.
 */
package com.sollerix.android.calendar365.calendar.helper;

import com.sollerix.android.calendar365.calendar.CalendarInfo;

import java.util.Comparator;

public class EventComparator implements Comparator
{
    public int compareEvents(CalendarInfo paramCalendarEvent1, CalendarInfo paramCalendarEvent2)
    {
        // Subtraction gives ascending order: color indexes 2 and 5 give 2 - 5 = -3, so the first
        // entry sorts first.
        if (paramCalendarEvent1.getColorIndex() != paramCalendarEvent2.getColorIndex())
            return paramCalendarEvent1.getColorIndex() - paramCalendarEvent2.getColorIndex();
        if (paramCalendarEvent1.getSortOrder() != paramCalendarEvent2.getSortOrder())
            return paramCalendarEvent1.getSortOrder() - paramCalendarEvent2.getSortOrder();
        // Only one side containing the text decides the order; if both or neither contain it, the
        // summaries are compared directly, so summaries must be non-null.
        if ((paramCalendarEvent1.getSummary().contains("全天")) && (!paramCalendarEvent2.getSummary().contains("全天")))
            return -1;
        if ((!paramCalendarEvent1.getSummary().contains("全天")) && (paramCalendarEvent2.getSummary().contains("全天")))
            return 1;
        return paramCalendarEvent1.getSummary().compareTo(paramCalendarEvent2.getSummary());
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2)
    {
        // Raw Comparator entry point; both arguments must be CalendarInfo, or the cast throws
        // ClassCastException.
        return compareEvents((CalendarInfo)paramObject1, (CalendarInfo)paramObject2);
    }
}
