/*
 * Background task that finds a holiday status for each of the seven days from
 * CalendarWeek.weekStart and gives the array to the WeekGridAdapter passed in. doInBackground
 * calls loadHolidays, which gets each year's holiday map and looks up every day by its yyyy-MM-dd
 * string. onPostExecute calls applyResult on the main thread, which stores the array in the
 * adapter and redraws it. A day with no entry gets status 0.
 */
package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.entities.HolidayModel;
import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.util.FileObjectUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

class HolidayLoadTask2 extends AsyncTask<WeekGridAdapter, Void, Void> {
    final CalendarWeek week;

    HolidayLoadTask2(CalendarWeek week) {
        this.week = week;
    }

    WeekGridAdapter adapter;
    /**
     * Sized 8, but only indexes 0 to 6 are written; index 7 stays 0.
     */
    int[] holidays = new int[8];
    int currentYear;
    private SubscriptionApi holidayLoader = new SubscriptionApi();

    protected Void loadHolidays(WeekGridAdapter...params) {
        adapter = params[0];
        // Cloned so that stepping a day at a time does not move the shared weekStart.
        Calendar calendar = (Calendar) week.weekStart.clone();
        currentYear = calendar.get(Calendar.YEAR);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Map<String, HolidayModel> values = null;
        for(int i = 0; i < 7; i++) {
            // the holiday map is cached per year, so reload it when the week crosses into another year
            if(calendar.get(Calendar.YEAR) != currentYear || values == null) {
                currentYear = calendar.get(Calendar.YEAR);
                // A year's map is read from the file cache first. On a miss it comes from
                // listHolidays and, unless empty, is written back for later weeks.
                values = (Map<String, HolidayModel>) FileObjectUtil.readObject(
                        CityLocator.getInternalFilePath("holiday_data_cache" + currentYear));
                if (values == null) {
                    values = holidayLoader.listHolidays(week, currentYear);
                    if (values.size() > 0)
                        FileObjectUtil.writeObject(values,
                                CityLocator.getInternalFilePath("holiday_data_cache" + currentYear));
                }
            }
            // The key uses the same pattern as the cached map, zero-padded year, month and day, so
            // a format change here would make every lookup miss.
            HolidayModel value = values.get(sdf.format(calendar.getTime()));
            if(value != null)
                holidays[i] = value.getStatus();
            else
                holidays[i] = 0;
            // Calendar.add rolls over month and year ends, which fires the year check above when a
            // week spans the new year.
            calendar.add(Calendar.DATE, 1);
        }
        return null;
    }

    protected void applyResult(Void result) {
        super.onPostExecute(result);
        // adapter was captured in loadHolidays; AsyncTask runs onPostExecute only after
        // doInBackground, so it is set by this point.
        adapter.setValues(holidays);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Void doInBackground(WeekGridAdapter... params) {
        return loadHolidays(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyResult(result);
    }
}
