/*
 * Scans every schedule from ScheduleDao and keeps the ones that look like birthdays, returning
 * each as a three-string row of title, date text and calendar type. Three independent switches
 * decide a match: the schedule's repeat type, a 29-day repeat that also has a reminder in
 * ScheduleStore, or a keyword in the title. Any one switch that fires is enough. Solar schedules
 * are formatted with SimpleDateFormat; all other schedules are converted to a LunarDate first.
 */
package com.sollerix.birthday.logic;

import android.content.Context;

import com.sollerix.android.calendar365.calendar.CalendarEvent2;
import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.calendar.ScheduleStore;
import com.sollerix.android.calendar365.entities.LunarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * Performs search in schedules for lunar/solar birthdays
 */
public class BirthdayFinder {

    private Context context;
    private ScheduleDao calendarDb;
    private ScheduleStore reminderStore;

    public BirthdayFinder(Context context) {
        this.context = context;
        calendarDb = new ScheduleDao(context);
        reminderStore = new ScheduleStore();
    }

    /**
     * True when ScheduleStore holds at least one alarm for the event's id. Only the leap-day
     * switch calls this, so a 29-day repeat with no reminder is not taken.
     */
    private boolean hasReminder(CalendarEvent2 event) {
        List reminderList = reminderStore.getAlarmsForSchedule(context, event.getId());
        return reminderList.size() > 0;
    }

    /**
     * Rows come back in getAllSchedules order, and no schedules gives an empty list. matchByCycle
     * also picks the date shape: month and day only when it is set, a full date otherwise.
     */
    public List<String[]> listBirthdays(boolean matchByCycle, boolean matchLeapDay, boolean matchByTitle) {
        List<String[]> searchResult = new ArrayList<>();

        List<CalendarEvent2> rawResultList = calendarDb.getAllSchedules();
        for (CalendarEvent2 ev : rawResultList) {
            int cycleDays = ev.getRepeatType();

            boolean isMatch = false;

            // cycle-based detection
            if (matchByCycle) {
                if (cycleDays == 354 || cycleDays == 365) {
                    isMatch = true;
                }
            }

            if (matchLeapDay) {
                // 29-day schedules which have a reminder set
                if (cycleDays == 29 && hasReminder(ev)) {
                    isMatch = true;
                }
            }

            if (matchByTitle) {
                String title = ev.getTitle();
                if (title.contains("生日") || title.contains("birthday")) {
                    isMatch = true;
                }
            }

            if (isMatch) {
                String dateToStore;
                String typeToStore;
                // Any calendar type other than "S" takes the lunar branch and is stored as "L".
                if (ev.getCalendarType().equals("S")) {
                    // solar schedule
                    SimpleDateFormat sdf;
                    if (matchByCycle) {
                        // For 7 March, "--MM-dd" gives "--03-07". BirthdayLoadTask removes the
                        // leading "--" before splitting.
                        sdf = new SimpleDateFormat("--MM-dd");
                    } else {
                        sdf = new SimpleDateFormat("yyyy-MM-dd");
                    }

                    dateToStore = sdf.format(ev.getStartTime());
                    typeToStore = "S";
                } else {
                    Calendar calendarFrom = Calendar.getInstance();
                    calendarFrom.setTime(ev.getStartTime());
                    LunarDate ld = new LunarDate(calendarFrom);

                    int year = ld.getYear();
                    int month = ld.getMonth();
                    int day = ld.getDay();
                    if (matchByCycle) {
                        // The month is written as getMonth()+1 with no zero padding. Month 0 and
                        // day 5 become "--1-5", or "1990-1-5" when the year 1990 is kept.
                        dateToStore = "--" + (month + 1) + "-" + day;
                    } else {
                        dateToStore = "" + year + "-" + (month + 1) + "-" + day;
                    }
                    typeToStore = "L";
                }

                // BirthdayLoadTask reads this {title, date, type} layout as r[0], r[1] and r[2].
                searchResult.add(new String[] { ev.getTitle(), dateToStore, typeToStore });

            }
        }

        return searchResult;
    }
}
