/*
 * Date and age helpers plus Spannable text builders for the birthday screens. Age math works on
 * both solar Calendar dates and LunarDate values, with months taken 0-based on input. The millis
 * converters place a birthday at 9:00 local time and supply a default year when it is 0. The
 * formatters map ages and day counts onto string resources and use spans to enlarge and tint the
 * numbers, scaled by screen density.
 */
package com.sollerix.birthday.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.sollerix.android.calendar365.entities.LunarDate;
import com.sollerix.birthday.R;
import com.sollerix.birthday.model.Alarm;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.model.CalendarConverter;

import java.util.Calendar;
import java.util.List;

public class BirthdayTextUtils {

    /**
     * Returned by computeAgeAt when the birth year is <= 0. formatUpcomingAge and formatAgeLabel
     * turn it into an empty string.
     */
    private static int unknownAge = Integer.MIN_VALUE;

    public static int computeAge(Context context, int selectedYear, int selectedMonth,
                                 int selectedDay, boolean isLunar) {


        // "Today" is the current moment.
        return computeAgeAt(context, Calendar.getInstance(), selectedYear, selectedMonth, selectedDay, isLunar);
    }

    /**
     * The passed Calendar is changed in place to 23:59:59. For solar dates the birth date is moved
     * into today's year, and if it is still after today, one is subtracted: born 1990-09-10 and
     * checked on 2024-06-01 gives 2024 - 1990 - 1 = 33. For lunar dates the comparison is against
     * today's LunarDate, so selectedMonth must use the same numbering as LunarDate.getMonth().
     */
    public static int computeAgeAt(Context context, Calendar calendar, int selectedYear, int selectedMonth,
                                   int selectedDay, boolean isLunar) {
        int age = unknownAge;
        if (selectedYear <= 0) {
            return age;
        }
        Calendar today = calendar;
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        Calendar selectedDate = Calendar.getInstance();
        if (!isLunar) {
            // The three-argument set keeps the current time of day, which is never after 23:59:59,
            // so a birthday falling today counts as reached.
            selectedDate.set(selectedYear, selectedMonth, selectedDay);
            int year = selectedDate.get(Calendar.YEAR);

            selectedDate.set(Calendar.YEAR, today.get(Calendar.YEAR));
            if (selectedDate.after(today)) {
                age = today.get(Calendar.YEAR) - year - 1;
            } else {
                age = today.get(Calendar.YEAR) - year;
            }
        } else {
            LunarDate date = new LunarDate(today);
            // && binds tighter than ||: the birthday is still ahead when its month is later, or
            // when the month is the same and the day is later.
            if (selectedMonth == date.getMonth() && selectedDay > date.getDay()
                    || selectedMonth > date.getMonth()) {
                age = date.getYear() - selectedYear - 1;
            } else {
                age = date.getYear() - selectedYear;
            }
        }
        return age;
    }

    /**
     * Year 0 (unknown) is replaced by 2000 so a real instant can be built. The month is 0-based
     * and the time is fixed to 09:00:00.000 local.
     */
    public static long toMillisAt9(int year, int month, int day) {
        if (year == 0) {
            year = 2000;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * When age > 0 the text shows both the current age and nextAge. Otherwise it shows only
     * nextAge after the future-value text. Each number is enlarged to 30 dp and tinted, and the
     * start and end indices are captured right around its append so only the digits are styled.
     */
    public static SpannableStringBuilder buildAgeSpan(Context context, int age, int nextAge) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        float density = context.getResources().getDisplayMetrics().density;
        if (age > 0) {
            ssb.append(context.getString(R.string.party_today));
            int start = ssb.length();
            ssb.append(age + "");
            int end = ssb.length();

            ssb.append(context.getString(R.string.guest_list_reserved_2));
            int start2 = ssb.length();
            ssb.append(nextAge + "");
            int end2 = ssb.length();

            ssb.append(context.getString(R.string.age_unit));

            ssb.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#94a4b2")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan((int) (30 * density)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(
                            Color.parseColor("#94a4b2")), start2, end2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.setSpan(new AbsoluteSizeSpan((int) (30 * density)), start2,
                    end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            ssb.append(context.getString(R.string.party_today));
            ssb.append(context.getString(R.string.future_value));

            int start = ssb.length();
            ssb.append(nextAge + "");
            int end = ssb.length();

            ssb.append(context.getString(R.string.age_unit));

            ssb.setSpan(new ForegroundColorSpan(
                    Color.parseColor("#94a4b2")), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan((int) (30 * density)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * An age above 0 fills the subtitle format and exactly 0 uses its own string. Negative ages,
     * including the unknownAge sentinel, give an empty string.
     */
    public static String formatUpcomingAge(Context context, int age) {
        String ageText = "";
        if (age > 0) {
            ageText = String.format(context.getString(R.string.upcoming_birthday_subtitle), age);
        } else if (age == 0) {
            ageText = context.getString(R.string.upcoming_birthday_subtitle_free);
        }
        return ageText;
    }

    /**
     * Months are 0-based, so month 1, day 29 is 29 February.
     */
    public static boolean isLeapDay(int month, int day) {
        return (month == 1 && day == 29);
    }

    /**
     * True if any alarm is set 1, 3 or 7 days ahead; a null alarm list counts as none.
     */
    public static boolean hasDailyReminder(Birthday info) {
        List<Alarm> alarms = info.getAlarms();
        boolean b = false;
        if (alarms != null) {
            for (Alarm a : alarms) {
                long minsBefore = a.getMinutesBefore();
                if (minsBefore == 1440 // 1 day
                        || minsBefore == 4320 // 3 days
                        || minsBefore == 10080 /*one week*/) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    /**
     * Adds 1 to the current age, or 4 for a solar 29 February birthday. With an unknown year
     * computeAge returns Integer.MIN_VALUE, so the result is that value plus 1 or 4, still far
     * below zero.
     */
    public static int computeNextAge(Context context, int selectedYear, int selectedMonth,
                                     int selectedDay, boolean isLunar) {
        int curAge = computeAge(context, selectedYear, selectedMonth, selectedDay, isLunar);
        if (!isLunar && isLeapDay(selectedMonth, selectedDay)) {
            curAge = curAge + 4;
        } else {
            curAge = curAge + 1;
        }
        return curAge;
    }

    /**
     * With year 0, lunar year 2001 is used. For day 30 the year steps back from 2001 until that
     * lunar month has 30 days, so that a 30th can be converted. The month is 0-based on input and
     * 1-based for LunarDate and CalendarConverter. The result is the solar instant at 09:00 local
     * time.
     */
    public static long lunarToMillis(int year, int month, int day) {
        int lunarDate[] = null;
        int dayOfYear = -1;
        if (year == 0) {
            year = 2001;
            if (day == 30) {
                dayOfYear = LunarDate.getMonthDays(2001, month + 1);
                while (dayOfYear != day) {
                    year--;
                    dayOfYear = LunarDate.getMonthDays(year, month + 1);
                }
            }
        }
        lunarDate = CalendarConverter.lunarToSolar(year, month + 1, day);

        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, lunarDate[0]);
        c.set(Calendar.MONTH, lunarDate[1] - 1);
        c.set(Calendar.DAY_OF_MONTH, lunarDate[2]);
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Same as formatUpcomingAge except that age 0 uses the new-born string.
     */
    public static String formatAgeLabel(Context context, int age) {
        String ageTitle = "";
        if (age > 0) {
            ageTitle = String.format(context.getString(R.string.upcoming_birthday_subtitle), age);
        } else if (age == 0) {
            ageTitle = context.getString(R.string.new_born);
        }
        return ageTitle;
    }

    /**
     * For days > 0, only the first place where the day number's digits appear in the formatted
     * text is enlarged, so digits earlier in the resource text would take the span. Zero or
     * negative days show the today text. The whole text is tinted in both cases.
     */
    public static SpannableStringBuilder formatDaysCount(Context context, int days) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        float density = context.getResources().getDisplayMetrics().density;

        if (days > 0) {
            String aheadTitle = String.format(context.getString(R.string.party_today_days), days);
            int index = aheadTitle.indexOf(String.valueOf(days));
            int start = index;
            int end = index + (String.valueOf(days)).length();

            ssb.append(aheadTitle);

            ssb.setSpan(new AbsoluteSizeSpan((int) (30 * density)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.append(context.getString(R.string.birthday_today));
        }

        ssb.setSpan(new ForegroundColorSpan(
                Color.parseColor("#79def5")), 0, ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Year 0 picks the yearless resource. Lunar month and day go through LunarDate's numeral
     * helpers; solar ones are plain numbers, with the month made 1-based.
     */
    public static String formatDate(Context context, int year, int month, int day, boolean isLunar) {
        String dateString = "";
        if (isLunar) {
            if (year == 0) {
                dateString = String.format(context.getString(R.string.lunar), LunarDate.getMonthNumeral(month + 1), LunarDate.formatDayCn(day));
            } else {
                dateString = String.format(context.getString(R.string.lunar_1), year + "", LunarDate.getMonthNumeral(month + 1), LunarDate.formatDayCn(day));
            }
        } else {
            if (year == 0) {
                dateString = String.format(context.getString(R.string.solar), month + 1 + "", day + "");
            } else {
                dateString = String.format(context.getString(R.string.solar_1), year + "", month + 1 + "", day + "");
            }
        }
        return dateString;
    }

    /**
     * What buildTypeSpan shows on the birthday itself: -1 when the year is unknown, 0 for a baby
     * born today, otherwise the age reached today.
     */
    public static int getTodayDescription(Context context, int year, int month, int day, boolean isLunar) {
        if (year <= 0) {
            return -1;
        }
        int age = computeAge(context, year, month, day, isLunar);
        // A negative age, from a birth date later than today, also maps to 0.
        return age <= 0 ? 0 : age;
    }

    public static SpannableStringBuilder buildTypeSpan(Context context,int type) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        float density = context.getResources().getDisplayMetrics().density;
        // Types -1 and 0 show fixed labels. Any other value is printed as a number followed by a
        // smaller-font suffix.
        if (type == -1) {
            ssb.append(context.getString(R.string.add_birthday));
            ssb.setSpan(new AbsoluteSizeSpan((int) (22 * density)), 0,
                    ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (type == 0) {
            ssb.append(context.getString(R.string.add_birthday_2));
            ssb.setSpan(new AbsoluteSizeSpan((int) (22 * density)), 0,
                    ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ssb.append(type + "");
            int start = ssb.length();
            ssb.append(context.getString(R.string.birthays));
            int end = ssb.length();
            // Only the suffix is shrunk to 10 dp; the number keeps the view's own size.
            ssb.setSpan(new AbsoluteSizeSpan((int) (10 * density)), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    /**
     * Adds daysCount days to now and formats the 1-based month, the day and the weekday.
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 and is used directly as the index, so weekdays_array
     * needs 8 entries with index 0 unused.
     */
    public static String formatDaysLabel(Context context, int daysCount) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysCount);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        String[] weekdays = context.getResources().getStringArray(R.array.weekdays_array);
        return String.format(context.getString(R.string.weekday_date_format), month, day, weekdays[dayOfWeek]);
    }
}
