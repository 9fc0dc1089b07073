/*
 * Reacts to a date chosen in the wheel picker. It stores year, month and day in Defaults and shows
 * the date as "MM/dd weekday" in the date label. It then switches the screen to its loading state,
 * loads content for that single day and updates the header.
 */
package com.sollerix.android.calendar365;

import android.view.View;

import com.sollerix.android.calendar365.subscription.model.Defaults;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.view.editor.DialogSelectListener;
import com.sollerix.android.calendar365.view.editor.WheelDatePicker;

import java.util.Calendar;

class CalendarRssDatePickListener implements DialogSelectListener {
    final CalendarRss calendarRss;

    CalendarRssDatePickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onSelected(WheelDatePicker wheelDatePicker) {
        int year = wheelDatePicker.getYear();
        int month = wheelDatePicker.getMonth();
        int day = wheelDatePicker.getDay();
        // viewMode, sortOrder and displayType in Defaults are used to hold year, month and day.
        // CityLoadTask passes these same three fields back to setDateAndLoad.
        Defaults.viewMode = year;
        Defaults.sortOrder = month;
        Defaults.displayType = day;
        Calendar gregorianCalendar = Calendar.getInstance();
        // The month is zero-based, as Calendar expects, hence month + 1 in the label. For example,
        // month 2 is shown as "03".
        gregorianCalendar.set(year, month, day);
        this.calendarRss.dateText.setText(DateUtils.padTwoDigits(month + 1) + "/" + DateUtils.padTwoDigits(day) + " " + DateUtils.getWeekdayName(gregorianCalendar.get(Calendar.DAY_OF_WEEK)));
        this.calendarRss.loadingIcon.setVisibility(View.VISIBLE);
        this.calendarRss.progressBar.setVisibility(View.VISIBLE);
        this.calendarRss.expandableList.setVisibility(View.GONE);
        // The same Calendar is passed as both start and end, so exactly one day is requested.
        this.calendarRss.loadDateRange(gregorianCalendar, gregorianCalendar);
        this.calendarRss.updateHeader();
    }
}
