/*
 * Caches one row's views so that getView skips repeated findViewById, and carries the bound entry
 * for the shared click listener.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class PublicCalendarViewHolder {
    ImageView cover;
    TextView titleView;
    TextView countView;
    ImageView subscribedIcon;
    PublicCalendar item;
    final PublicCalendarAdapter adapter;

    PublicCalendarViewHolder(final PublicCalendarAdapter adapter) {
        this.adapter = adapter;
    }
}
