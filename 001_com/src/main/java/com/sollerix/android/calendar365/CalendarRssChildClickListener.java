/*
 * Handles taps on child rows of CalendarRss's expandable list. When the network is connected it
 * opens the detail for the tapped group and child positions. When it is not, it shows the
 * activity's confirm dialog instead.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.ExpandableListView;

import com.sollerix.android.calendar365.subscription.model.CityLocator;

class CalendarRssChildClickListener implements ExpandableListView.OnChildClickListener {
    final CalendarRss calendarRss;

    CalendarRssChildClickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long l) {
        if (CityLocator.isNetworkConnected(this.calendarRss)) {
            this.calendarRss.openContentDetail(i, i2);
        } else {
            this.calendarRss.showConfirmDialog();
        }
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }
}
