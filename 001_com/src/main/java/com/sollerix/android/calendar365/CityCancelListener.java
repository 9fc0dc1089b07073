/*
 * Applies the province picked in the city dialog once that dialog is cancelled. It reads the
 * chosen index from the activity's selectedPosition, stores the matching city's name and id in
 * preferences and Defaults, and updates the activity's city and menu title. It then reloads with
 * the year, month and day values kept in Defaults.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.sollerix.android.calendar365.subscription.model.CitieModel;
import com.sollerix.android.calendar365.subscription.model.Defaults;

import java.util.List;

class CityCancelListener implements DialogInterface.OnCancelListener {
    final CityChooserListener chooserListener;
    final List<CitieModel> lists;

    CityCancelListener(CityChooserListener listener, List<CitieModel> lists) {
        chooserListener = listener;
        this.lists = lists;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        CalendarRss calendarRss = chooserListener.calendarRss;
        // A negative selectedPosition means nothing was chosen, so cancelling leaves the city, the
        // preferences and the data untouched.
        if (calendarRss.selectedPosition >= 0) {
            Defaults.defaultId = calendarRss.cityMap.get(
                    lists.get(calendarRss.selectedPosition).getName())
                    .getCityId();

            SharedPreferences.Editor editor = calendarRss.cityPrefs.edit();
            editor.putString("city_name", lists.get(calendarRss.selectedPosition)
                    .getName());
            editor.putLong("city_id", lists.get(calendarRss.selectedPosition).getCityId());
            // commit writes the preferences synchronously, before the reload below starts.
            editor.commit();
            calendarRss.setCity(lists.get(calendarRss.selectedPosition));
            calendarRss.updateMenuTitle(lists.get(calendarRss.selectedPosition).getName());

            calendarRss.setDateAndLoad(Defaults.viewMode, Defaults.sortOrder,
                    Defaults.displayType);
        }
    }
}
