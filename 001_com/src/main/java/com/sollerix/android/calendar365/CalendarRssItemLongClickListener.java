/*
 * Decides whether a long press on a CalendarRss list row is consumed. The decision rests on
 * whether the row's view contains the has-event header text view.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.AdapterView;

class CalendarRssItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CalendarRss calendarRss;

    CalendarRssItemLongClickListener(CalendarRss calendarRss) {
        this.calendarRss = calendarRss;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Child rows have no group header view; only they consume the long click
        boolean handled;
        if (view.findViewById(R.id.rss_list_child_header_text_has_event) == null) {
            System.out.println("The child long click");
            handled = true;
        } else {
            handled = false;
        }
        // Returning false lets the list fall back to its context menu, if one is registered.
        return handled;
    }
}
