/*
 * Holds the repeat rule of a schedule: start, duration and timezone; the repeat type with its stop
 * conditions (finished flag, stop time, count) and frequency; and month, month-day, day,
 * week-number and year-day lists kept as strings. Rule-style alias accessors (byDay, interval,
 * until and so on) read and write the same fields. CalendarJson converts this object to and from
 * JSON and a CalendarEvent2 entity. getFrequencyDays turns the repeat type into a day count.
 */
package com.sollerix.android.calendar365.calendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarEvent implements Cloneable {
    protected Date startTime;
    protected int duration;
    protected String timezone;
    protected int repeatType;
    protected boolean repeatFinished;

    protected Date repeatStopTime;
    protected int repeatCount;
    protected int repeatFrequency;

    protected String repeatMonth;
    protected String repeatMonthday;

    protected String repeatDay;
    protected String repeatWeekNo;
    protected String repeatYearDay;

    /**
     * Holds ChildEvent objects; getChildIds casts each element, so anything else in the list
     * throws ClassCastException.
     */
    protected List children;

    public Date getStartTime() {
        return startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRepeatMonth(String repeatMonth) {
        this.repeatMonth = repeatMonth;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setRepeatFinished(boolean isRepeatFinished) {
        this.repeatFinished = isRepeatFinished;
    }

    public int getDuration() {
        return duration;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setRepeatMonthday(String repeatMonthday) {
        this.repeatMonthday = repeatMonthday;
    }

    public void setRepeatStopTime(Date repeatStopTime) {
        this.repeatStopTime = repeatStopTime;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatDay(String repeatDay) {
        this.repeatDay = repeatDay;
    }

    /**
     * The copy is shallow: the dates and the children list are shared with the original. Because
     * the class implements Cloneable, super.clone does not throw, so the catch does not run.
     */
    @Override
    public Object clone() {

        CalendarEvent o = null;

        try {

            o = (CalendarEvent)super.clone();

        } catch (CloneNotSupportedException e) {

            e.printStackTrace();

        }

        return o;

    }

    public void setRepeatFrequency(int repeatFrequency) {
        this.repeatFrequency = repeatFrequency;
    }

    public void setRepeatWeekNo(String repeatWeekNo) {
        this.repeatWeekNo = repeatWeekNo;
    }

    public boolean isRepeatFinished() {
        return repeatFinished;
    }

    public Date getRepeatStopTime() {
        return repeatStopTime;
    }

    public void setRepeatYearDay(String repeatYearDay) {
        this.repeatYearDay = repeatYearDay;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getRepeatFrequency() {
        return repeatFrequency;
    }

    public String getRepeatMonth() {
        return repeatMonth;
    }

    public String getRepeatMonthday() {
        return repeatMonthday;
    }

    public String getRepeatDay() {
        return repeatDay;
    }

    public String getRepeatWeekNo() {
        return repeatWeekNo;
    }

    public String getRepeatYearDay() {
        return repeatYearDay;
    }

    public String getTimezone() {
        // A null timezone is replaced by "Asia/Shanghai" and kept, so toJson and copyToEntity
        // always see a timezone.
        if(timezone == null) {
            timezone = "Asia/Shanghai";
        }
        return timezone;
    }

    /**
     * Returns a new list each call, empty when there are no children.
     */
    public List getChildIds() {
        List result = new ArrayList();
        if (children != null) {
            for (Object obj:children) {
                ChildEvent child = (ChildEvent)obj;
                result.add(child.getId());
            }
        }

        return result;
    }

    // The repeat editor reads and writes the same fields under rule-style names.
    public String getByDay() {
        return repeatDay;
    }

    public void setByDay(String byDay) {
        this.repeatDay = byDay;
    }

    public void setByMonth(String byMonth) {
        this.repeatMonth = byMonth;
    }

    public void setByMonthDay(String byMonthDay) {
        this.repeatMonthday = byMonthDay;
    }

    public int getCount() {
        return repeatCount;
    }

    public void setCount(int count) {
        this.repeatCount = count;
    }

    public int getInterval() {
        return repeatFrequency;
    }

    public void setInterval(int interval) {
        this.repeatFrequency = interval;
    }

    public Date getStartDate() {
        return startTime;
    }

    public void setStartDate(Date startDate) {
        this.startTime = startDate;
    }

    public Date getUntil() {
        return repeatStopTime;
    }

    public Date getUntilTime() {
        return repeatStopTime;
    }

    public void setUntil(Date until) {
        this.repeatStopTime = until;
    }

    /**
     * Returns duration, while getInterval returns repeatFrequency; the two names read different
     * fields.
     */
    public int getRepeatInterval() {
        return duration;
    }

    /**
     * Days in one unit of the repeat type: a day, a week, a month or a year.
     */
    public int getFrequencyDays() {
        // Traced by value: 7 gives 7; 29 or 31 give 30; 354 or 365 give 365; any other type, 0
        // included, gives 1.
        switch (repeatType) {
            case 7:
                return 7;
            case 29:
            case 31:
                return 30;
            case 354:
            case 365:
                return 365;
            default:
                return 1;
        }
    }
}
