/*
 * Finds the device's current city name through CityLocator on a worker thread and asks
 * subscriptionApi for its id. If the task is still current, it saves the name and id to cityPrefs,
 * puts the name on the city button and loads the date held in Defaults. A null id skips the save
 * and loads with the city id already in Defaults.
 */
package com.sollerix.android.calendar365;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.subscription.model.Defaults;

class CityLoadTask extends AsyncTask {
    final CalendarRss calendarRss;

    CityLoadTask(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    protected Long resolveCityId(String... strings) {
        String fetchCity = new CityLocator().fetchCity(this.calendarRss);
        this.calendarRss.cityName = fetchCity;
        // Marks this task as the latest; applyCityId checks the mark.
        this.calendarRss.setCalendarType(hashCode());
        return this.calendarRss.subscriptionApi.getCityIdByName(this.calendarRss, fetchCity);
    }

    protected void applyCityId(Long cityId) {
        if (this.calendarRss.isCalendarType(hashCode())) {
            if (cityId == null) {
                // The three Defaults fields hold the year, month and day stored by the date
                // picker.
                this.calendarRss.setDateAndLoad(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
                return;
            }
            Defaults.defaultId = cityId;
            SharedPreferences.Editor edit = this.calendarRss.cityPrefs.edit();
            edit.putString("city_name", this.calendarRss.cityName);
            edit.putLong("city_id", Defaults.defaultId);
            // commit writes the preferences synchronously on the UI thread.
            edit.commit();
            this.calendarRss.cityButton.setText(this.calendarRss.cityName);
            this.calendarRss.setDateAndLoad(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
        }
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        return resolveCityId((String[]) objArr);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyCityId((Long) obj);
    }
}
