/*
 * Opens CalendarRssDirectory at its root level (directory id 0) for the current city id and name
 * when the network is connected. Otherwise it shows the activity's confirm dialog.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;

import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.subscription.model.Defaults;

class CalendarRssDirectoryClickListener implements View.OnClickListener {

    final CalendarRss calendarRss;

    CalendarRssDirectoryClickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public void onClick(View view) {
        if (CityLocator.isNetworkConnected(this.calendarRss)) {
            Intent intent = new Intent(this.calendarRss, CalendarRssDirectory.class);
            intent.putExtra("city_id", Defaults.defaultId);
            intent.putExtra("directory_id", 0L);
            intent.putExtra("rss_directory_title_text", this.calendarRss.getString(2131165771));
            intent.putExtra("city_name", this.calendarRss.cityName);
            // Request code 11 is also used by CalendarRssItemClickListener when it starts a detail
            // screen.
            this.calendarRss.startActivityForResult(intent, 11);
            // Records this listener's hash as both the group mark and the list mark. A data or
            // gallery load task that recorded its own hash therefore no longer matches when it
            // finishes.
            this.calendarRss.setGroupType(hashCode());
            this.calendarRss.setListType(hashCode());
            return;
        }
        this.calendarRss.showConfirmDialog();
    }
}
