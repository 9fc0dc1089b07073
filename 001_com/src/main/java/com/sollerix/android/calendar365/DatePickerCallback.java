/*
 * Switches the CalendarRss screen to today once its dialog is shown: it stores today in Defaults,
 * writes the header, shows the loading state, loads the one-day range and cancels the dialog.
 */
package com.sollerix.android.calendar365;

import android.app.Dialog;
import android.view.View;

import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.subscription.model.Defaults;
import com.sollerix.android.calendar365.view.editor.DialogShowListener;

import java.util.Calendar;

class DatePickerCallback implements DialogShowListener {
    final CalendarRss calendarRss;

    DatePickerCallback(CalendarRss rss) {
        calendarRss = rss;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);  // 获取日

        // Defaults.viewMode, sortOrder and displayType hold year, zero-based month and day here;
        // the previous-day and next-day listeners read them back.
        Defaults.viewMode = year;
        Defaults.sortOrder = month;
        Defaults.displayType = day;

        Calendar dateSelected = Calendar.getInstance();
        dateSelected.set(year, month, day);

        // Calendar months start at 0, so month + 1 is shown; on 5 March, month is 2 and 3 is
        // displayed.
        calendarRss.dateText.setText(DateUtils.padTwoDigits(month + 1) + "/" +
                DateUtils.padTwoDigits(day) + " " + DateUtils.getWeekdayName(
                dateSelected.get(Calendar.DAY_OF_WEEK)));

        calendarRss.loadingIcon.setVisibility(View.VISIBLE);
        calendarRss.progressBar.setVisibility(View.VISIBLE);
        calendarRss.expandableList.setVisibility(View.GONE);
        calendarRss.loadDateRange(dateSelected, dateSelected);

        calendarRss.updateHeader();

        dialog.cancel();
    }
}
