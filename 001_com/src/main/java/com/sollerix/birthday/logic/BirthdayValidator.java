/*
 * Static checks used before a birthday is accepted. Each returns true when the input passes, and
 * otherwise shows a short toast and returns false.
 */
package com.sollerix.birthday.logic;

import android.content.Context;
import android.widget.Toast;

import com.sollerix.birthday.R;
import com.sollerix.birthday.model.Birthday;
import com.sollerix.birthday.model.CalendarConverter;

import java.util.Calendar;

public class BirthdayValidator {
    public static boolean isNameValid(Context context, String name) {
        boolean isValid = true;
        // Blank or whitespace-only names fail, and so do names over 50 characters counted
        // untrimmed. A null name shows only the no-name toast.
        if (name == null || name.trim().equals("")) {
            isValid = false;
            Toast.makeText(context, R.string.no_name, Toast.LENGTH_SHORT).show();

        }
        if (name != null && name.length() > 50) {
            isValid = false;
            Toast.makeText(context, R.string.name_too_long, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    public static boolean isDayValid(Context context, int year, int month, int day) {
        boolean isValid = true;
        // Only a day of zero or less is rejected; year and month are ignored.
        if (day <= 0) {
            isValid = false;
            Toast.makeText(context, R.string.error_forbid_leap_day, Toast.LENGTH_SHORT).show();

        }
        return isValid;
    }
    /**
     * A date passes when day > 0 and, unless skipYear is set, it falls before the end of today.
     * Solar dates are compared directly. Lunar dates are first converted through CalendarConverter
     * with the month made 1-based. With skipYear set, any positive day passes, solar or lunar.
     */
    public static boolean isDateValid(Context context, int year, int month, int day, boolean isLunar, boolean skipYear) {
        boolean isValid = true;
        Calendar today = Calendar.getInstance();
        // Moving today to 23:59:59 lets a date equal to today count as not in the future.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        if (day > 0) {
            if (!isLunar && !skipYear) {
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(year, month, day, 0, 0, 0);
                isValid = selectedDate.before(today);
            } else {
                if (!skipYear) {
                    int[] lunardays = CalendarConverter.lunarToSolar(year,
                            month + 1, day);
                    Calendar c = Calendar.getInstance();
                    c.set(lunardays[0], lunardays[1] - 1, lunardays[2], 0, 0, 0);
                    if (!c.before(today))
                        isValid = false;
                }
            }
        } else {
            isValid = false;
        }
        if (!isValid) {
            Toast.makeText(context, R.string.date_error, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * Uses the shared scheduler's existence check, the same one BirthdaySaveTask uses to skip
     * saves.
     */
    public static boolean isNotDuplicate(Context context, Birthday editedBirthday) {
        boolean isValid = true;
        BirthdayAlarmScheduler scheduler = BirthdayAlarmScheduler.getInstance(context);
        if (scheduler.isBirthdayExists(editedBirthday)) {
            isValid = false;
            Toast.makeText(context, R.string.message1, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }
}
