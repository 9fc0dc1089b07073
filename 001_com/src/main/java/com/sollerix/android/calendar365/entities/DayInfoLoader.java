/*
 * Builds the day rows for a span of consecutive days starting at the given calendar's date. It
 * first asks InstanceManager to cache both ends of the span. Then, for each day, it fills a
 * DayInfo with date parts, a relative label, weekday, lunar date, festival and solar-term text,
 * and that day's event instances. A day with no events is left out unless it is today or the
 * every-day preference is on, so the list can be shorter than days.
 */
package com.sollerix.android.calendar365.entities;

import android.content.Context;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.calendar.InstanceManager;
import com.sollerix.android.calendar365.calendar.helper.EventComparator;
import com.sollerix.android.calendar365.preference.IndexPreferences;
import com.sollerix.android.calendar365.net.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DayInfoLoader {

    /**
     * One FestivalHelper shared by every call to loadDays.
     */
    public static final FestivalHelper lunarFormatter = new FestivalHelper();


    public static List loadDays(Context context, Calendar calendar, int days, boolean showBirthday) {
        InstanceManager manager = new InstanceManager();
        List<DayInfo> list = new ArrayList<DayInfo>();
        // Cloning leaves the caller's calendar unmoved. The span runs from the first day's
        // midnight to one second before midnight after the last day; for example, days=3 from the
        // 5th covers the 5th 00:00:00 to the 7th 23:59:59.
        Calendar cal0 = (Calendar) calendar.clone();
        cal0.set(Calendar.HOUR_OF_DAY, 0);
        cal0.set(Calendar.MINUTE, 0);
        cal0.set(Calendar.SECOND, 0);
        cal0.set(Calendar.MILLISECOND, 0);

        Date beginTime = (Date) cal0.getTime().clone();
        cal0.add(Calendar.DATE, days);
        cal0.add(Calendar.SECOND, -1);
        Date endTime = (Date) cal0.getTime().clone();
        // Both ends of the span are passed before any per-day query runs.
        manager.ensureRangeCached(context, beginTime);
        manager.ensureRangeCached(context, endTime);
        Calendar cal = (Calendar) calendar.clone();
        SolarTerm solarterm = new SolarTerm(context);
        for(int i =0; i<days; ++i){
            DayInfo dayInfo = new DayInfo();
            // timeMillis keeps the input calendar's time of day, not midnight, and the month is
            // stored starting at 1.
            dayInfo.setTimeMillis(cal.getTimeInMillis());
            dayInfo.setYear(cal.get(Calendar.YEAR));
            dayInfo.setMonth(cal.get(Calendar.MONTH) + 1);
            dayInfo.setDay(cal.get(Calendar.DAY_OF_MONTH));

            Calendar now = Calendar.getInstance();
            // Day numbers are whole 86400000 ms periods since the epoch, so day boundaries fall at
            // UTC midnight. Example: a day 24 hours after now gives ddDay 1 and its fixed label,
            // and one 3 days earlier gives 3 with the past suffix.
            long nowDay = now.getTimeInMillis()/86400000L;
            long calDay = cal.getTimeInMillis()/86400000L;
            long ddDay = calDay - nowDay;
            if(ddDay == 0)
                dayInfo.setRelativeLabel("今天");
            else if(ddDay == 1)
                dayInfo.setRelativeLabel("明天");
            else if(ddDay == -1)
                dayInfo.setRelativeLabel("昨天");
            else if(ddDay>0)
                dayInfo.setRelativeLabel(ddDay +"天后");
            else
                dayInfo.setRelativeLabel(Math.abs(ddDay) +"天前");


            // Every 周 in the weekday name is replaced with the day_info_week string resource.
            dayInfo.setWeekday(DateUtils.getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)).replaceAll("周", context.getString(R.string.day_info_week)));
            LunarDate lunarDate = new LunarDate(cal);
            dayInfo.setLunarDate(lunarDate.getSimpleDate());

            // The leading space makes the description non-empty, so the trim below always runs.
            // With no festival or term, the result is the empty string.
            String description = " "+lunarFormatter.getGregorianFestivals(cal);
            String lunarFestival = lunarFormatter.getLunarFestival(lunarDate);
            if (lunarFestival.length() > 0) {
                description = description + " " + lunarFestival;
            }

            String terms = solarterm.getTermName(cal.getTime());
            if (!terms.equals("")) {
                description = description + " " + terms;
            }
            if (description.length() > 0) {
                description = description.trim();
            }
            dayInfo.setDescription(description);

            // Each day's query covers midnight up to the next midnight.
            Calendar calBegin = (Calendar) cal.clone();
            calBegin.set(Calendar.HOUR_OF_DAY, 0);
            calBegin.set(Calendar.MINUTE, 0);
            calBegin.set(Calendar.SECOND, 0);
            calBegin.set(Calendar.MILLISECOND, 0);
            Date beginDate = (Date) calBegin.getTime().clone();
            calBegin.add(Calendar.DATE, 1);
            Date endDate = (Date) calBegin.getTime().clone();
            List event = manager.queryInstances(context, beginDate, endDate);
            // Sorting happens before friend instances are added, so those stay at the end in query
            // order.
            Collections.sort(event, new EventComparator());
            // Friend instances are fetched only when showBirthday is set and this day is the
            // current date.
            if (showBirthday && cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                    && cal.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH)
                    && cal.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                List friendEvent = manager.queryFriendInstances(context, beginDate, endDate);
                event.addAll(friendEvent);
            }

            // A new IndexPreferences is built for every day. The row is kept for today, when
            // isEveryDayShow is on, or when the day has events.
            IndexPreferences pref = new IndexPreferences(context);
            if (ddDay == 0 || pref.isEveryDayShow() || event.size() > 0) {
                dayInfo.addEvents(event);
                list.add(dayInfo);
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
