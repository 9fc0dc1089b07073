/*
 * Expands repeating calendar rules into concrete occurrences inside a date range. expandRules cuts
 * the range at calendar-year boundaries and hands each piece to expandRulesInRange, which picks an
 * expander from the rule's repeat type; expandRulesByType does the same over the whole range
 * without cutting. Each repeating expander walks candidate dates in the rule's time zone and keeps
 * those that overlap the window and pass the repeat count, stop time, interval and excluded-day
 * checks. For each one it passes a clone of the rule carrying that start time to the abstract
 * expandRule and appends what it returns. In every expander except expandOnce and
 * expandByInterval, a null from expandRule ends the walk; day, month and week-day lists arrive as
 * colon-separated strings decoded by the static parsers at the end.
 */
package com.sollerix.android.calendar365.calendar.helper;

import android.util.Log;

import com.sollerix.android.calendar365.calendar.CalendarEvent;
import com.sollerix.android.calendar365.entities.LunarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class RepeatExpander {

    Logger logger = Logger.getLogger(getClass().getName());
    /**
     * Formats dates only for the FINEST log lines written by the monthly and yearly expanders.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Local midnight of 1 January 1901 in the JVM default time zone, since the deprecated Date
     * constructor adds 1900 to the year and counts months from 0; it is day 0 for toDayNumber and
     * toDate.
     */
    public static final long EPOCH_MILLIS = new Date(1, 0, 1, 0, 0, 0).getTime();
    public static int count = 0;
    /**
     * Receives each accepted occurrence as a clone of the rule whose start time is the occurrence
     * start (expandOnce keeps the rule's own start), together with the widened window: one second
     * before the requested start and midnight after the requested end's day. The returned list is
     * appended to the result; null is skipped by expandOnce and expandByInterval and ends the walk
     * in the other expanders.
     */
    public abstract List expandRule(CalendarEvent rule, Calendar start, Calendar end);

    /**
     * Returns the smallest value not below s that differs from r by a multiple of af, i.e. the
     * first repeat day on or after s. Example: s 10, r 3, af 4 gives a 7, step 1, res 7, which is
     * below s, so 11 is returned. For negative a, integer division truncates toward zero, so res
     * already lies at or above s: s 1, r 6, af 4 gives step -1 and res 2. af must be positive.
     */
    private int alignUp(int s, int r, int af) {
        int a = s - r;
        if (a >= 0) {
            int step = a / af;
            int res = r + step * af;
            if (res >= s) return res;
            else return res + af;
        } else {
            int step = a / af;
            int res = r + step * af;
            if (res >= s) return res;
            else return res + af;
        }
    }


	/**
	 * Whole days from EPOCH_MILLIS, truncated toward zero; a date 36 hours after the epoch gives
	 * 1. Day boundaries are counted from the default-zone midnight of EPOCH_MILLIS in fixed
	 * 24-hour steps, not in the rule's zone.
	 */
	private static int toDayNumber(Date date) {
		return (int) ((date.getTime() - EPOCH_MILLIS) / (1000 * 60 * 60 * 24));
	}

	/**
	 * Inverse of toDayNumber: the instant dayNumber times 86,400,000 ms after EPOCH_MILLIS; the
	 * long literals keep the product from overflowing int for day numbers past 24.
	 */
	private Date toDate(int dayNumber) {
		return new Date(EPOCH_MILLIS + 1000L * 60L * 60L * 24L * dayNumber);
	}

	/**
	 * Every-N-days expansion done on day numbers instead of stepping a Calendar from the rule
	 * start: it intersects the window's days with the rule's active days, jumps straight to the
	 * first repeat day in that intersection with alignUp, and then steps by the frequency. The
	 * repeat count is turned into a last active day rather than counted in the loop.
	 */
	public List expandByInterval(CalendarEvent rule, Date start, Date end) {
		List result = new ArrayList();

        // A frequency below 1 would make alignUp divide by zero and leave the loop without
        // progress, so such rules yield nothing.
        if (rule.isRepeatFinished() || rule.getRepeatFrequency() < 1) {
            return result;
        }

        int startDay = toDayNumber(start);
        int endDay = toDayNumber(end);
        // Day number of the rule's first occurrence, the phase against which repeat days are
        // aligned.
        int ruleStartDay = toDayNumber(rule.getStartTime());

        Calendar ruleStartTime = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        Calendar ruleRepeatEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(start);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
        // Moving the window start back one second lets an occurrence that ends exactly at start,
        // or a zero-length one starting at it, pass the overlap test below.
        calStart.add(Calendar.SECOND, -1);
        // calEnd becomes midnight after the end's day in the rule's zone, so every occurrence
        // beginning on that day is still inside the window.
        calEnd.add(Calendar.DAY_OF_MONTH, 1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);

        ruleStartTime.setTime(rule.getStartTime());
        ruleRepeatEnd.setTime(rule.getStartTime());
        // The last active day comes from the stop time when present, else from the repeat count,
        // else the window end.
        if (rule.getRepeatStopTime() != null) {
            ruleRepeatEnd.setTime(rule.getRepeatStopTime());
        } else {
            if (rule.getRepeatCount() != 0) {
                // The last of repeatCount occurrences lies (count - 1) * frequency days after the
                // first; with 5 occurrences every 2 days it is 8 days after the start.
                ruleRepeatEnd.add(Calendar.DAY_OF_YEAR, (rule.getRepeatCount() - 1) * rule.getRepeatFrequency());
            } else {
                ruleRepeatEnd.setTime(end);
            }
        }
        int ruleRepeatEndDay = toDayNumber(ruleRepeatEnd.getTime());

        // Only the days where the window and the rule's active span overlap are walked; when they
        // do not overlap, the check after alignUp returns an empty list.
        int expandStartDay = Math.max(startDay, ruleStartDay);
        int expandEndDay = Math.min(endDay, ruleRepeatEndDay);

        // Because expandStartDay is never below ruleStartDay, a is non-negative here; with a rule
        // on day 100, frequency 3 and a window starting on day 107, d is 109.
        int d = alignUp(expandStartDay, ruleStartDay, rule.getRepeatFrequency());

        if (d > expandEndDay)
            return result;

        // Days listed here are dropped; each entry must equal, as a Date, the local midnight of
        // the occurrence in the rule's time zone, since that is what startOfDay produces for the
        // lookup.
        List exceptions = rule.getChildIds();

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule.getTimezone()));
        // Adds the rule start's hours, minutes and seconds, read through the deprecated Date
        // getters in the default zone, to the midnight of day d; a 09:30:00 start adds 34,200,000
        // ms.
        cal.setTimeInMillis((toDate(d)).getTime() + rule.getStartTime().getHours() * 1000L * 60L * 60L + rule.getStartTime().getMinutes() * 1000L * 60L + rule.getStartTime().getSeconds() * 1000L);
        while (d <= expandEndDay) {
            Calendar cal1 = startOfDay(cal);
            // Keeps an occurrence only if it ends after the widened window start (duration is in
            // seconds) and begins before calEnd.
            if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                if (cal.before(calEnd)) {
                    if (!exceptions.contains(cal1.getTime())) {
                        CalendarEvent sub = (CalendarEvent) rule.clone();
                        sub.setStartTime((Date) cal.getTime().clone());
                        // A null from expandRule is ignored here and the walk continues.
                        List sres = expandRule(sub, calStart, calEnd);
                        if (sres != null) result.addAll(sres);
                    }
                }
            }
            // d and cal advance together so the day-number loop bound and the occurrence instant
            // stay in step.
            d += rule.getRepeatFrequency();
            cal.add(Calendar.DAY_OF_MONTH, rule.getRepeatFrequency());
        }

        return result;

	}

	/**
	 * Splits a multi-year range at year boundaries and expands each piece separately, using the
	 * first rule's time zone for all the cuts. For a range from year Y to year Y+3 the pieces are
	 * all of Y+1, all of Y+2, then the rest of Y, then the start of Y+3, and the results are
	 * appended in that order, not in date order.
	 */
	public List expandRules(List<CalendarEvent> rules, Date start, Date end) {
		List result = new ArrayList();
        // A null or empty rule list returns an empty list before rules.get(0) is read for the time
        // zone.
        if (rules == null || rules.size() == 0) return result;
        // The years come from the deprecated Date getters, so they follow the JVM default time
        // zone while the cuts use the rule's zone.
        int startYear = start.getYear() + 1900;
        int endYear = end.getYear() + 1900;
        if (startYear != endYear) {
            // Each year strictly between the two end years is expanded whole, from 1 January 00:00
            // to one second before the next 1 January.
            for (int i = startYear + 1; i < endYear; i ++) {
                Calendar start1 = Calendar.getInstance(TimeZone.getTimeZone(rules.get(0).getTimezone()));
                start1.set(Calendar.YEAR, i);
                start1.set(Calendar.MONTH, 0);
                start1.set(Calendar.DAY_OF_MONTH, 1);
                start1.set(Calendar.HOUR_OF_DAY, 0);
                start1.set(Calendar.MINUTE, 0);
                start1.set(Calendar.SECOND, 0);
                Calendar end1 = (Calendar) start1.clone();
                end1.add(Calendar.YEAR, 1);
                end1.add(Calendar.SECOND, -1);
                List res = expandRulesInRange(rules, start1.getTime(), end1.getTime());
                result.addAll(res);
            }
            // First piece: from the requested start to the last second of its year.
            Calendar start1 = Calendar.getInstance(TimeZone.getTimeZone(rules.get(0).getTimezone()));
            start1.setTime(start);
            Calendar end1 = (Calendar) start1.clone();
            end1.add(Calendar.YEAR, 1);
            end1.set(Calendar.MONTH, 0);
            end1.set(Calendar.DAY_OF_MONTH, 1);
            end1.set(Calendar.HOUR_OF_DAY, 0);
            end1.set(Calendar.MINUTE, 0);
            end1.set(Calendar.SECOND, 0);
            end1.set(Calendar.MILLISECOND, 0);
            end1.add(Calendar.SECOND, -1);
            List res = expandRulesInRange(rules, start1.getTime(), end1.getTime());
            result.addAll(res);
            // Last piece: from 1 January 00:00 of the end's year to the requested end;
            // expandRulesInRange receives the year start first and the end second.
            start1 = Calendar.getInstance(TimeZone.getTimeZone(rules.get(0).getTimezone()));
            start1.setTime(end);
            end1 = (Calendar) start1.clone();
            end1.set(Calendar.MONTH, 0);
            end1.set(Calendar.DAY_OF_MONTH, 1);
            end1.set(Calendar.HOUR_OF_DAY, 0);
            end1.set(Calendar.MINUTE, 0);
            end1.set(Calendar.SECOND, 0);
            end1.set(Calendar.MILLISECOND, 0);
            res = expandRulesInRange(rules, end1.getTime(), start1.getTime());
            result.addAll(res);
        } else {
            // Same year: one pass over the whole range, and its list becomes the result.
            result = expandRulesInRange(rules, start, end);
        }
		return result;
	}

	/**
	 * Works on a clone so the caller's walking calendar keeps its time of day; the midnight it
	 * returns is the key compared with the rule's excluded days.
	 */
	protected Calendar startOfDay(Calendar cal) {
		Calendar cal1 = (Calendar) cal.clone();
		cal1.set(Calendar.HOUR_OF_DAY, 0);
		cal1.set(Calendar.MINUTE, 0);
		cal1.set(Calendar.SECOND, 0);
        cal1.set(Calendar.MILLISECOND, 0);
		return cal1;
	}

    // repeat type: 0 once, 1 daily, 7 weekly, 29/354 lunar month/year, 31/365 month/year
    private List expandRulesInRange(List<CalendarEvent> rules, Date start, Date end) {
        // Type 1 goes to expandByInterval here, while expandRulesByType uses expandDaily; a rule
        // whose type matches no case adds nothing.
        List result = new ArrayList();
        for (CalendarEvent rule : rules) {
            switch (rule.getRepeatType()) {
                case 0:
                    result.addAll(expandOnce(rule, start, end));
                    break;
                case 1:
                    result.addAll(expandByInterval(rule, start, end));
                    break;
                case 7:
                    result.addAll(expandWeekly(rule, start, end));
                    break;
                case 29:
                    result.addAll(expandMonthlyByWeek(rule, start, end));
                    break;
                case 31:
                    result.addAll(expandMonthlyByDay(rule, start, end));
                    break;
                case 354:
                    result.addAll(expandYearlyByWeek(rule, start, end));
                    break;
                case 365:
                    result.addAll(expandYearlyByDay(rule, start, end));
                    break;
            }
        }
        return result;
    }


    /**
     * Single occurrence: the rule itself, cloned unchanged, is passed to expandRule once if its
     * span overlaps the widened window. Excluded days, stop time and repeat count are not
     * consulted.
     */
    public List expandOnce(CalendarEvent rule, Date dest, Date end) {
        List result = new ArrayList();
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(dest);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        cal.setTime(rule.getStartTime());

        // Same widening as the repeating expanders: one second before dest, and midnight after the
        // end's day.
        calStart.add(Calendar.SECOND, -1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);
        calEnd.add(Calendar.DAY_OF_MONTH, 1);

        // The occurrence must end after the widened start and begin before calEnd.
        if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
            if (calEnd.after(cal)) {
                CalendarEvent sub = (CalendarEvent) rule.clone();
                List sres = expandRule(sub, calStart, calEnd);
                if (sres != null) result.addAll(sres);
            }
        }
        return result;
    }

    /**
     * Same dispatch as expandRulesInRange but over the whole range in one pass and with
     * expandDaily for type 1; a rule type with no case adds nothing.
     */
    public List expandRulesByType(List<CalendarEvent> rules, Date start, Date end) {
        List result = new ArrayList();
        for (CalendarEvent rule : rules) {
            switch (rule.getRepeatType()) {
                case 0:
                    result.addAll(expandOnce(rule, start, end));
                    break;
                case 1:
                    result.addAll(expandDaily(rule, start, end));
                    break;
                case 7:
                    result.addAll(expandWeekly(rule, start, end));
                    break;
                case 29:
                    result.addAll(expandMonthlyByWeek(rule, start, end));
                    break;
                case 31:
                    result.addAll(expandMonthlyByDay(rule, start, end));
                    break;
                case 354:
                    result.addAll(expandYearlyByWeek(rule, start, end));
                    break;
                case 365:
                    result.addAll(expandYearlyByDay(rule, start, end));
                    break;
            }
        }
        return result;
    }

    /**
     * Moves cal, which holds the rule start, to the local day of start, keeping the rule start's
     * local time of day in the rule's time zone.
     */
    private static void moveToDayOf(Calendar cal, Date start) {
        // The time-of-day fields are read before setTime replaces them, then set again so the
        // rule's local clock time lands on the new day.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        int milli = cal.get(Calendar.MILLISECOND);
        cal.setTime(start);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, second);
        cal.set(Calendar.MILLISECOND, milli);
    }

	/**
	 * Steps a Calendar from the rule start by the frequency in days, so repeat counts include
	 * occurrences before the window. The walk ends at the earlier of the window end and the stop
	 * time, after the given number of occurrences, or when expandRule returns null.
	 */
	public List expandDaily(CalendarEvent rule, Date start, Date end) {

        List result = new ArrayList();
        if (rule.isRepeatFinished() || rule.getRepeatFrequency() < 1) {
            return result;
        }
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(start);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule
				.getTimezone()));
		cal.setTime(rule.getStartTime());
        // calStop bounds the walk: the window end, pulled back to the repeat stop time when that
        // is earlier.
        Calendar calStop = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStop.setTime(end);

        if (rule.getRepeatStopTime() != null) {
            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone(rule
                    .getTimezone()));
            cal2.setTime(rule.getRepeatStopTime());
            // A stop time before the first occurrence means the rule never fires.
            if (cal2.before(cal)) {
                return result;
            }
            if (cal2.before(calStop)) {
                calStop.setTime(cal2.getTime());
            }
        }

        calStart.add(Calendar.SECOND, -1);
        calEnd.add(Calendar.DAY_OF_MONTH, 1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);
        // calStop is rounded up to midnight after its day, so an occurrence on the stop day itself
        // is still produced.
        calStop.add(Calendar.DAY_OF_MONTH, 1);
        calStop.set(Calendar.HOUR_OF_DAY, 0);
        calStop.set(Calendar.MINUTE, 0);
        calStop.set(Calendar.SECOND, 0);
        // endless every-day repeat: move the start straight to the requested range
        if (rule.getRepeatCount() == 0 && rule.getRepeatFrequency() == 1 && start.after(rule.getStartTime())) {
            // Jump to the day of start: the rule start's local time of day in the rule's time
            // zone is set on start's local day. Example: start at 15:00 and a rule time of day of
            // 9:00 give a first candidate at 9:00 on the same day.
            moveToDayOf(cal, start);
            // Steps back one day per whole day of duration, given in seconds, so an occurrence
            // that began earlier but still runs into the window is seen; 172,800 s goes back 2
            // days, 90,000 s only 1. The shortcut is limited to endless rules with frequency 1
            // because a count must be tallied from the first occurrence and a longer stride would
            // lose its phase.
            cal.add(Calendar.DAY_OF_MONTH, rule.getDuration() / (60 * 60 * 24) * (-1));

        }
        // Excluded days are matched by the local midnight from startOfDay.
        List exceptions = rule.getChildIds();
        int count = 0;
		while (cal.before(calStop)) {
            // Every candidate counts toward repeatCount, including those before the window and
            // those on excluded days; with a count of 3 the fourth candidate breaks the loop.
            if (rule.getRepeatCount() > 0) {
                if (count++ >= rule.getRepeatCount()) {
                    break;
                }
            }
            Calendar cal1 = startOfDay(cal);
            if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                if (cal.before(calEnd)) {
                    if (!exceptions.contains(cal1.getTime())) {
                        CalendarEvent sub = (CalendarEvent) rule.clone();
                        sub.setStartTime((Date) cal.getTime().clone());
                        // A null result stops the whole walk, not just this occurrence.
                        List sres = expandRule(sub, calStart, calEnd);
                        if (sres != null) result.addAll(sres);
                        else break;
                    }
                }
            }
            // Calendar day arithmetic keeps the local time of day across daylight-saving changes.
            cal.add(Calendar.DAY_OF_MONTH, rule.getRepeatFrequency());
		}
		return result;
	}

    /**
     * Walks one day at a time from the rule start and emits on the listed weekdays in active weeks
     * only. Weeks run Monday to Sunday for counting: weekCount moves on after each Sunday and
     * wraps at the frequency, and only weeks with weekCount 0 produce occurrences.
     */
    public List expandWeekly(CalendarEvent rule, Date start, Date end) {

        List result = new ArrayList();
        if (rule.isRepeatFinished() || rule.getRepeatFrequency() < 1) {
            return result;
        }
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(start);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        cal.setTime(rule.getStartTime());
        Calendar calStop = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStop.setTime(end);

        if (rule.getRepeatStopTime() != null) {
            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone(rule
                    .getTimezone()));
            cal2.setTime(rule.getRepeatStopTime());
            if (cal2.before(cal)) {
                return result;
            }
            if (cal2.before(calStop)) {
                calStop.setTime(cal2.getTime());
            }
        }

        calStart.add(Calendar.SECOND, -1);
        calEnd.add(Calendar.DAY_OF_MONTH, 1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);
        calStop.add(Calendar.DAY_OF_MONTH, 1);
        calStop.set(Calendar.HOUR_OF_DAY, 0);
        calStop.set(Calendar.MINUTE, 0);
        calStop.set(Calendar.SECOND, 0);

        int count = 0;
        int weekCount = 0;
        // Skipping ahead is limited to endless rules with frequency 1: with that frequency
        // weekCount resets to 0 on every Sunday, so the skipped weeks do not change which weeks
        // are active.
        if (rule.getRepeatCount() == 0 && cal.before(calStart) && rule.getRepeatFrequency() == 1) {
            moveToDayOf(cal, start);
            cal.add(Calendar.DAY_OF_MONTH, rule.getDuration() / (60 * 60 * 24) * (-1));
        }
        // Integer constants of Calendar.DAY_OF_WEEK; a blank repeatDay gives an empty list and so
        // no occurrences.
        List weekDays = parseWeekDays(rule.getRepeatDay());
        List exceptions = rule.getChildIds();
        while (cal.before(calStop)) {
            int dow = cal.get(Calendar.DAY_OF_WEEK);
            if (weekDays.contains(dow)) {
                // Only matching days in active weeks count toward repeatCount; with frequency 2
                // and a count of 4, a Monday and Wednesday rule yields both days of two active
                // weeks.
                if (weekCount == 0) {
                    if (rule.getRepeatCount() > 0) {
                        if (count++ >= rule.getRepeatCount()) {
                            break;
                        }
                    }
                    Calendar cal1 = startOfDay(cal);
                    if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                        if (cal.before(calEnd)) {
                            if (!exceptions.contains(cal1.getTime())) {
                                CalendarEvent sub = (CalendarEvent) rule.clone();
                                sub.setStartTime((Date) cal.getTime().clone());
                                List sres = expandRule(sub, calStart, calEnd);
                                if (sres != null) result.addAll(sres);
                                else break;
                            }
                        }
                    }
                }
            }
            // The Sunday check runs after the match, so a Sunday belongs to the week it ends. With
            // frequency 2 the first Sunday sets weekCount to 1, the next week is skipped, and its
            // Sunday wraps the count to 0.
            if (dow == Calendar.SUNDAY) {
                weekCount++;
                if (weekCount == rule.getRepeatFrequency()) {
                    weekCount = 0;
                }
            }
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        return result;
    }


    /**
     * Monthly rule in one of two forms: by week-day position (repeatDay, used when repeatMonthday
     * is blank) or by day number (repeatMonthday). Both walk one day at a time from the rule
     * start, and monthCount, which advances on each 1st and wraps at the frequency, marks the
     * active months.
     */
    public List expandMonthlyByDay(CalendarEvent rule, Date start, Date end) {
        List result = new ArrayList();
        if (rule.isRepeatFinished() || rule.getRepeatFrequency() < 1) {
            return result;
        }
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(start);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        cal.setTime(rule.getStartTime());
        Calendar calStop = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStop.setTime(end);

        if (rule.getRepeatStopTime() != null) {
            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone(rule
                    .getTimezone()));
            cal2.setTime(rule.getRepeatStopTime());
            if (cal2.before(cal)) {
                return result;
            }
            if (cal2.before(calStop)) {
                calStop.setTime(cal2.getTime());
            }
        }

        calStart.add(Calendar.SECOND, -1);
        calEnd.add(Calendar.DAY_OF_MONTH, 1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);
        calStop.add(Calendar.DAY_OF_MONTH, 1);
        calStop.set(Calendar.HOUR_OF_DAY, 0);
        calStop.set(Calendar.MINUTE, 0);
        calStop.set(Calendar.SECOND, 0);

        int count = 0;
        int monthCount = 0;
        if (rule.getRepeatCount() == 0 && cal.before(calStart) && rule.getRepeatFrequency() == 1) {
            moveToDayOf(cal, start);
            cal.add(Calendar.DAY_OF_MONTH, rule.getDuration() / (60 * 60 * 24) * (-1));
        }

        logger.log(Level.FINEST, sdf.format(calStart.getTime()) + "-" + sdf.format(calEnd.getTime()));

        List exceptions = rule.getChildIds();

        // The day-number form takes precedence; with neither list set nothing is produced.
        if (rule.getRepeatMonthday() == null || rule.getRepeatMonthday().trim().equals("")) {
            if (rule.getRepeatDay() == null || rule.getRepeatDay().trim().equals("")) {
                return result;
            }
            // Pairs of week number within the month and Calendar weekday, as decoded by
            // parseWeekDayOffsets.
            List weekDays = parseWeekDayOffsets(rule.getRepeatDay());
            while (cal.before(calStop)) {
                IntPair nth = new IntPair();
                nth.second = cal.get(Calendar.DAY_OF_WEEK);
                // nth pairs the day's occurrence number of its weekday in the month (1 for days 1
                // to 7) with the weekday.
                nth.first = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                IntPair lnth = new IntPair();
                lnth.second = cal.get(Calendar.DAY_OF_WEEK);
                // lnth counts the same position from the end using the month's actual maximum
                // DAY_OF_WEEK_IN_MONTH: with a maximum of 5, the fifth weekday gives -1 and the
                // fourth gives -2, so a day can match either a forward or a backward entry.
                lnth.first = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH) - cal.getActualMaximum(Calendar.DAY_OF_WEEK_IN_MONTH) - 1;
                logger.log(Level.FINEST, sdf.format(cal.getTime()));
                // IntPair entries are found with List.contains, which depends on IntPair's equals.
                if (weekDays.contains(nth) || weekDays.contains(lnth)) {
                    // Candidates in skipped months are neither emitted nor counted.
                    if (monthCount == 0) {
                        if (rule.getRepeatCount() > 0) {
                            if (count++ >= rule.getRepeatCount()) {
                                break;
                            }
                        }
                        if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                            if (cal.before(calEnd) && !exceptions.contains(startOfDay(cal).getTime())) {
                                 CalendarEvent sub = (CalendarEvent) rule.clone();
                                 sub.setStartTime((Date) cal.getTime().clone());
                                 List sres = expandRule(sub, calStart, calEnd);
                                 if (sres != null) result.addAll(sres);
                                 else break;
                            }
                        }
                    }
                }
                // monthCount only moves on the 1st, so the rest of the rule's starting month is
                // active; with frequency 3 the next two months are skipped and the third is active
                // again.
                if (cal.get(Calendar.DAY_OF_MONTH) == 1) {
                    monthCount++;
                    if (monthCount == rule.getRepeatFrequency()) {
                        monthCount = 0;
                    }
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            return result;
        } else {
            // Day numbers of the month; negative values count back from the month's end.
            List monthDays = parseIntList(rule.getRepeatMonthday());
            while (cal.before(calStop)) {
                int daym = cal.get(Calendar.DAY_OF_MONTH);
                // ldaym is the day's position from the end: day 31 of a 31-day month is -1, day 30
                // is -2, and day 30 of a 30-day month is -1.
                int ldaym = cal.get(Calendar.DAY_OF_MONTH) - cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
                if (monthDays.contains(daym) || monthDays.contains(ldaym)) {
                    if (monthCount == 0) {
                        if (rule.getRepeatCount() > 0) {
                            if (count++ >= rule.getRepeatCount()) {
                                break;
                            }
                        }
                        Calendar cal1 = startOfDay(cal);
                        if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                            if (cal.before(calEnd)) {
                                if (!exceptions.contains(cal1.getTime())) {
                                    CalendarEvent sub = (CalendarEvent) rule.clone();
                                    sub.setStartTime((Date) cal.getTime().clone());
                                    List sres = expandRule(sub, calStart, calEnd);
                                    if (sres != null) result.addAll(sres);
                                    else break;
                                }
                            }
                        }
                    }
                }
                if (daym == 1) {
                    monthCount++;
                    if (monthCount == rule.getRepeatFrequency()) {
                        monthCount = 0;
                    }
                }
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            return result;
        }
    }

    /**
     * Yearly rule on given months, either on given days of those months or on given week positions
     * within them. It walks one day at a time from the rule start; yearCount advances on each 1
     * January and wraps at the frequency, and only years with yearCount 0 produce or count
     * occurrences. A blank repeatMonth yields nothing.
     */
    public List expandYearlyByDay(CalendarEvent rule, Date start, Date end) {
        List result = new ArrayList();
        if (rule.isRepeatFinished() || rule.getRepeatFrequency() < 1) {
            return result;
        }
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(start);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        cal.setTime(rule.getStartTime());
        Calendar calStop = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStop.setTime(end);

        if (rule.getRepeatStopTime() != null) {
            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone(rule
                    .getTimezone()));
            cal2.setTime(rule.getRepeatStopTime());
            if (cal2.before(cal)) {
                return result;
            }
            if (cal2.before(calStop)) {
                calStop.setTime(cal2.getTime());
            }
        }

        calStart.add(Calendar.SECOND, -1);
        calEnd.add(Calendar.DAY_OF_MONTH, 1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);
        calStop.add(Calendar.DAY_OF_MONTH, 1);
        calStop.set(Calendar.HOUR_OF_DAY, 0);
        calStop.set(Calendar.MINUTE, 0);
        calStop.set(Calendar.SECOND, 0);

        int count = 0;
        int yearCount = 0;
        if (rule.getRepeatCount() == 0 && cal.before(calStart) && rule.getRepeatFrequency() == 1) {
            moveToDayOf(cal, start);
            cal.add(Calendar.DAY_OF_MONTH, rule.getDuration() / (60 * 60 * 24) * (-1));
        }

        logger.log(Level.FINEST, sdf.format(calStart.getTime()) + "-" + sdf.format(calEnd.getTime()));

        if (rule.getRepeatMonth() == null || rule.getRepeatMonth().trim().equals("")) {
            return result;
        } else {
            if (rule.getRepeatMonthday() != null && !rule.getRepeatMonthday().trim().equals("")) {
                // 指定年中的哪个几月的几号
                List monthDays = parseIntList(rule.getRepeatMonthday());
                // Month values are compared with Calendar.MONTH, which counts January as 0, so
                // stored months must be zero-based.
                List months = parseIntValues(rule.getRepeatMonth());
                List exceptions = rule.getChildIds();
                while (cal.before(calStop)) {
                    int month = cal.get(Calendar.MONTH);
                    if (months.contains(month)) {
                        int daym = cal.get(Calendar.DAY_OF_MONTH);
                        // As in the monthly form, negative day values count back from the end of
                        // the month.
                        int ldaym = cal.get(Calendar.DAY_OF_MONTH) - cal.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
                        if (monthDays.contains(daym) || monthDays.contains(ldaym)) {
                            {
                                if (yearCount == 0) {
                                    if (rule.getRepeatCount() > 0) {
                                        // The break leaves the day loop, not just the enclosing
                                        // block.
                                        if (count++ >= rule.getRepeatCount()) {
                                            break;
                                        }
                                    }
                                    Calendar cal1 = startOfDay(cal);
                                    if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                                        if (cal.before(calEnd)) {
                                            if (!exceptions.contains(cal1.getTime())) {
                                                CalendarEvent sub = (CalendarEvent) rule.clone();
                                                sub.setStartTime((Date) cal.getTime().clone());
                                                List sres = expandRule(sub, calStart, calEnd);
                                                if (sres != null) result.addAll(sres);
                                                else break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The first year is active up to the next 1 January, whatever the rule's start
                    // month.
                    if (cal.get(Calendar.DAY_OF_MONTH) == 1 && cal.get(Calendar.MONTH) == 0) {
                        yearCount++;
                        if (yearCount == rule.getRepeatFrequency()) {
                            yearCount = 0;
                        }
                    }
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            } else if (rule.getRepeatMonth() != null && !rule.getRepeatMonth().trim().equals("")
                    && rule.getRepeatDay() != null && !rule.getRepeatDay().trim().equals("")) {
                // 指定年中的哪个几月的第几个星期几
                List weekDays = parseWeekDayOffsets(rule.getRepeatDay());
                List months = parseIntValues(rule.getRepeatMonth());
                List exceptions = rule.getChildIds();
                while (cal.before(calStop)) {
                    int month = cal.get(Calendar.MONTH);
                    if (months.contains(month)) {
                        IntPair p = new IntPair();
                        p.second = cal.get(Calendar.DAY_OF_WEEK);
                        // Only the forward week number is built here, so an entry such as -1MON
                        // finds no match in this form.
                        p.first = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        logger.log(Level.FINEST, sdf.format(cal.getTime()));
                        if (weekDays.contains(p)) {
                            if (yearCount == 0) {
                                if (rule.getRepeatCount() > 0) {
                                    if (count++ >= rule.getRepeatCount()) {
                                        break;
                                    }
                                }
                                if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                                    if (cal.before(calEnd) && !exceptions.contains(startOfDay(cal).getTime())) {
                                        CalendarEvent sub = (CalendarEvent) rule.clone();
                                        sub.setStartTime((Date) cal.getTime().clone());
                                        List sres = expandRule(sub, calStart, calEnd);
                                        if (sres != null) result.addAll(sres);
                                        else break;
                                    }
                                }
                            }
                        }
                    }
                    if (cal.get(Calendar.DAY_OF_MONTH) == 1 && cal.get(Calendar.MONTH) == 0) {
                        yearCount++;
                        if (yearCount == rule.getRepeatFrequency()) {
                            yearCount = 0;
                        }
                    }
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                return result;
            } else if (rule.getRepeatWeekNo() != null && rule.getRepeatDay() != null) {
                return result;
            }
        }
        return result;
    }

    /**
     * Monthly repeat on lunar day numbers: each Gregorian day from the rule start is converted to
     * a LunarDate and matched against repeatMonthday, with negative values counting back from the
     * end of the lunar month. The interval counter advances on each lunar 1st, so frequency is
     * measured in lunar months.
     */
    public List expandMonthlyByWeek(CalendarEvent rule, Date start, Date end) {

        List result = new ArrayList();
        if (rule.isRepeatFinished() || rule.getRepeatFrequency() < 1) {
            return result;
        }
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(start);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        cal.setTime(rule.getStartTime());
        Calendar calSHA = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calSHA.setTime(start);

        Calendar calStop = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStop.setTime(end);

        if (rule.getRepeatStopTime() != null) {
            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone(rule
                    .getTimezone()));
            cal2.setTime(rule.getRepeatStopTime());
            if (cal2.before(cal)) {
                return result;
            }
            if (cal2.before(calStop)) {
                calStop.setTime(cal2.getTime());
            }
        }
        calStart.add(Calendar.SECOND, -1);
        calEnd.add(Calendar.DAY_OF_MONTH, 1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);
        calStop.add(Calendar.DAY_OF_MONTH, 1);
        calStop.set(Calendar.HOUR_OF_DAY, 0);
        calStop.set(Calendar.MINUTE, 0);
        calStop.set(Calendar.SECOND, 0);

        int count = 0;
        int monthCount = 0;
        if (rule.getRepeatCount() == 0 && cal.before(calStart) && rule.getRepeatFrequency() == 1) {
            moveToDayOf(cal, start);
            cal.add(Calendar.DAY_OF_MONTH, rule.getDuration() / (60 * 60 * 24) * (-1));
        }

        logger.log(Level.FINEST, sdf.format(calStart.getTime()) + "-" + sdf.format(calEnd.getTime()));
        // repeatMonthday is split without a blank check, so this form expects it to hold
        // colon-separated integers.
        List monthDays = parseIntList(rule.getRepeatMonthday());
        List exceptions = rule.getChildIds();
        while (cal.before(calStop)) {

            // A new LunarDate is built for every walked day; its day drives both matching and the
            // month counter.
            LunarDate lunar = new LunarDate(cal);
            int daym = lunar.getDay();
            // The lunar month length comes from LunarDate.getMonthDays with the lunar year and
            // getMonth() + 1; in a 30-day lunar month day 30 gives -1 and day 29 gives -2.
            int ldaym = lunar.getDay() - LunarDate.getMonthDays(lunar.getYear(), lunar.getMonth() + 1) - 1;
            if (monthDays.contains(daym) || monthDays.contains(ldaym)) {
                if (monthCount == 0) {
                    if (rule.getRepeatCount() > 0) {
                        if (count++ >= rule.getRepeatCount()) {
                            break;
                        }
                    }
                    Calendar cal1 = startOfDay(cal);
                    if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                        if (cal.before(calEnd)) {
                            if (!exceptions.contains(cal1.getTime())) {
                                CalendarEvent sub = (CalendarEvent) rule.clone();
                                sub.setStartTime((Date) cal.getTime().clone());
                                List sres = expandRule(sub, calStart, calEnd);
                                if (sres != null) result.addAll(sres);
                                else break;
                            }
                        }
                    }
                }
            }
            // Lunar day 1 starts a new month for the interval count, in the same way the Gregorian
            // 1st does in expandMonthlyByDay.
            if (lunar.getDay() == 1) {
                monthCount++;
                if (monthCount == rule.getRepeatFrequency()) {
                    monthCount = 0;
                }
            }

            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        return result;
    }

    /**
     * Yearly repeat on a lunar month and day: each Gregorian day from the rule start is converted
     * to a LunarDate and kept when its month is in repeatMonth and its day in repeatMonthday. Both
     * lists must be non-blank, otherwise nothing is produced.
     */
    public List expandYearlyByWeek(CalendarEvent rule, Date start, Date end) {
        List result = new ArrayList();

        if (rule.isRepeatFinished() || rule.getRepeatFrequency() < 1) {
            return result;
        }
        Calendar calStart = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStart.setTime(start);
        Calendar calEnd = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calEnd.setTime(end);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        cal.setTime(rule.getStartTime());
        Calendar calSHA = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calSHA.setTime(start);

        Calendar calStop = Calendar.getInstance(TimeZone.getTimeZone(rule
                .getTimezone()));
        calStop.setTime(end);

        if (rule.getRepeatStopTime() != null) {
            Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone(rule
                    .getTimezone()));
            cal2.setTime(rule.getRepeatStopTime());
            if (cal2.before(cal)) {
                return result;
            }
            if (cal2.before(calStop)) {
                calStop.setTime(cal2.getTime());
            }
        }
        calStart.add(Calendar.SECOND, -1);
        calEnd.add(Calendar.DAY_OF_MONTH, 1);
        calEnd.set(Calendar.HOUR_OF_DAY, 0);
        calEnd.set(Calendar.MINUTE, 0);
        calEnd.set(Calendar.SECOND, 0);
        calStop.add(Calendar.DAY_OF_MONTH, 1);
        calStop.set(Calendar.HOUR_OF_DAY, 0);
        calStop.set(Calendar.MINUTE, 0);
        calStop.set(Calendar.SECOND, 0);

        int count = 0;
        int yearCount = 0;
        if (rule.getRepeatCount() == 0 && cal.before(calStart) && rule.getRepeatFrequency() == 1) {
            moveToDayOf(cal, start);
            cal.add(Calendar.DAY_OF_MONTH, rule.getDuration() / (60 * 60 * 24) * (-1));
        }

        logger.log(Level.FINEST, sdf.format(calStart.getTime()) + "-" + sdf.format(calEnd.getTime()));
        if (rule.getRepeatMonth() == null || rule.getRepeatMonth().trim().equals("")) {
            return result;
        } else {
            if (rule.getRepeatMonthday() != null && !rule.getRepeatMonthday().trim().equals("")) {
                // 农历的哪月某日
                List monthDays = parseIntList(rule.getRepeatMonthday());
                List months = parseIntValues(rule.getRepeatMonth());
                List exceptions = rule.getChildIds();
                while (cal.before(calStop)) {
                    LunarDate lunar = new LunarDate(cal);
                    int daym = lunar.getDay();
                    // Month numbers are compared directly with LunarDate.getMonth(), and only
                    // positive day numbers can match since no count-from-end value is built.
                    if (months.contains(lunar.getMonth()) && monthDays.contains(daym)) {
                        {
                            if (yearCount == 0) {
                                if (rule.getRepeatCount() > 0) {
                                    if (count++ >= rule.getRepeatCount()) {
                                        break;
                                    }
                                }
                                Calendar cal1 = startOfDay(cal);
                                if (cal.getTimeInMillis() + rule.getDuration() * 1000L > calStart.getTimeInMillis()) {
                                    if (cal.before(calEnd)) {
                                        if (!exceptions.contains(cal1.getTime())) {
                                            CalendarEvent sub = (CalendarEvent) rule.clone();
                                            sub.setStartTime((Date) cal.getTime().clone());
                                            List sres = expandRule(sub, calStart, calEnd);
                                            if (sres != null) result.addAll(sres);
                                            else break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Years for the interval are counted at Gregorian 1 January, not at the lunar
                    // new year.
                    if (cal.get(Calendar.DAY_OF_YEAR) == 1) {
                        yearCount++;
                        if (yearCount == rule.getRepeatFrequency()) {
                            yearCount = 0;
                        }
                    }
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
        return result;
    }

    /**
     * Splits on ':' and parses each piece as an int, e.g. 0:6 gives [0, 6]; a blank string or any
     * non-numeric piece makes Integer.parseInt throw NumberFormatException, which is why most
     * callers test for blank first.
     */
    public static List parseIntValues(String c) {
        List result = new ArrayList();
        String[] entry = c.split(":");
        for (String i : Arrays.asList(entry)) {
            result.add(Integer.parseInt(i));
        }
        return result;
    }

    /**
     * Same parsing as parseIntValues; a value of 1:15:-1 gives [1, 15, -1], where -1 is matched as
     * the last day by the callers' count-from-end check.
     */
    public static List parseIntList(String s) {
        List result = new ArrayList();
        String[] entry = s.split(":");
        for (String i : Arrays.asList(entry)) {
            result.add(Integer.parseInt(i));
        }
        return result;
    }

    /**
     * Maps three-letter upper-case codes separated by ':' to Calendar weekday constants, so
     * MON:WED:FRI gives MONDAY, WEDNESDAY and FRIDAY. Codes must match exactly, with no spaces or
     * lower case; null or blank input gives an empty list.
     */
    public static List parseWeekDays(String key) {
        List weekDays = new ArrayList(7);
        if (key == null || key.trim().equals("")) {
            return weekDays;
        }
        String[] bridge = key.split(":");
        for (String weekKey : Arrays.asList(bridge)) {
            if ("MON".equals(weekKey)) {
                weekDays.add(java.util.Calendar.MONDAY);
            } else if ("TUE".equals(weekKey)) {
                weekDays.add(java.util.Calendar.TUESDAY);
            } else if ("WED".equals(weekKey)) {
                weekDays.add(java.util.Calendar.WEDNESDAY);
            } else if ("THU".equals(weekKey)) {
                weekDays.add(java.util.Calendar.THURSDAY);
            } else if ("FRI".equals(weekKey)) {
                weekDays.add(java.util.Calendar.FRIDAY);
            } else if ("SAT".equals(weekKey)) {
                weekDays.add(java.util.Calendar.SATURDAY);
            } else if ("SUN".equals(weekKey)) {
                weekDays.add(java.util.Calendar.SUNDAY);
            } else {
                // Unknown codes are logged and skipped, so the remaining days still apply.
                Log.e("AbsScheduleRepeatExpand", "Wrong week day: " + weekKey);
            }
        }
        return weekDays;
    }

    /**
     * Decodes entries such as 2MON or -1FRI into IntPair(week number, Calendar weekday) for the
     * monthly and yearly week-position forms. An entry without a number, or with 0, stands for
     * that weekday in any week and is spread over several pairs below.
     */
    public static List parseWeekDayOffsets(String key) {
        List weekDays = new ArrayList(7);
        if (key == null || key.trim().equals("")) {
            return weekDays;
        }
        String[] bridge = key.split(":");
        for (String ww : Arrays.asList(bridge)) {
            IntPair np = new IntPair();
            String weekKey = ww;
            // A leading digit or minus sign means everything but the last three characters is the
            // week number and those three are the weekday code.
            if ((ww.charAt(0) >= '0' && ww.charAt(0) <= '9') || ww.charAt(0) == '-') {
                // For -1FRI the number is -1 and the code FRI; for 2MON, 2 and MON.
                np.first = Integer.parseInt(ww.substring(0, ww.length() - 3));
                weekKey = ww.substring(ww.length() - 3);
            } else{
                np.first = 0;
            }

            if ("MON".equals(weekKey)) {
                np.second = java.util.Calendar.MONDAY;
            } else if ("TUE".equals(weekKey)) {
                np.second = java.util.Calendar.TUESDAY;
            } else if ("WED".equals(weekKey)) {
                np.second = java.util.Calendar.WEDNESDAY;
            } else if ("THU".equals(weekKey)) {
                np.second = java.util.Calendar.THURSDAY;
            } else if ("FRI".equals(weekKey)) {
                np.second = java.util.Calendar.FRIDAY;
            } else if ("SAT".equals(weekKey)) {
                np.second = java.util.Calendar.SATURDAY;
            } else if ("SUN".equals(weekKey)) {
                np.second = java.util.Calendar.SUNDAY;
            } else {
                // An unknown code is only logged; the pair is still added below.
                Log.e("AbsScheduleRepeatExpand", "Wrong week day: " + weekKey);
            }

            // no week number given: match the weekday in every week of the month
            if (np.first == 0) {
                for (int i = 0; i < 6; ++i) {
                    // Each week number 0 to 5 gets its own clone, so the list holds six separate
                    // pairs that differ only in first.
                    IntPair xp = (IntPair) np.clone();
                    xp.first = i;
                    weekDays.add(xp);
                }
            } else {
                weekDays.add(np);
            }

        }
        return weekDays;
    }

}
