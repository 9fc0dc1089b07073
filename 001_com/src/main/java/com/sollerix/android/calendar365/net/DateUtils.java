/*
 * Static helpers that format calendar values as text: zero-padded numbers, yyyyMMdd keys, midnight
 * date-time strings, a weekday label, and a conversion of comma-separated repeat-day codes.
 */
package com.sollerix.android.calendar365.net;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {
    /**
     * Only values below 10 get a leading zero, so 7 gives "07" and 12 stays "12".
     */
    public static final String padTwoDigits(int value)
    {
        StringBuilder result = new StringBuilder();

        if (value < 10) {
            result.append("0");
        }
        result.append(value);

        return result.toString();
    }

    public static String formatDateKey(Long date)
    {
        // Null or -1 gives an empty string; any other value is formatted as yyyyMMdd in the
        // default time zone.
        if (date == null || date == -1) return "";

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar d = Calendar.getInstance();
        d.setTimeInMillis(date);
        return format.format(d.getTime());
    }

    // Shifts each day digit down by one, mapping '1' to "7"
    public static final String convertRepeatCode(String code)
    {
        // Example: "1,3,7" becomes "7,2,6"; null gives an empty string.
        if (code == null) return "";

        String result = "";
        for(int i = 0; i < code.length(); i++)
        {
            if (code.charAt(i) == ',') result += ",";
            else if (code.charAt(i) == '1') result += "7";
            else result += code.charAt(i) - '1';
        }

        return result;
    }

    public static final String formatDate(Calendar d)
    {
        // Calendar.MONTH counts from 0, hence the +1; the time part is always midnight.
        StringBuilder result = new StringBuilder().append(d.get(Calendar.YEAR))
            .append("-").append(padTwoDigits(d.get(Calendar.MONTH) + 1))
            .append("-").append(padTwoDigits(d.get(Calendar.DAY_OF_MONTH)))
            .append(" 00:00:00");
        return result.toString();
    }

    public static SimpleDateFormat createDateTimeFormat()
    {
        SimpleDateFormat result = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        result.setTimeZone(Calendar.getInstance().getTimeZone());
        return result;
    }

    public static final String getWeekdayName(int dayOfWeek)
    {
        // dayOfWeek follows Calendar.DAY_OF_WEEK, with 1 for Sunday up to 7; slot 0 is empty, and
        // values outside 0 to 7 throw ArrayIndexOutOfBoundsException.
        String WEEK_NAME[] = {"", "日", "一", "二", "三", "四", "五", "六"};
        return "周" + WEEK_NAME[dayOfWeek];
    }

}
