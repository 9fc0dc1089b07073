/*
 * Caches the child views of one schedule_display_item row, including the banner container, so
 * ScheduleAdapter can refill recycled rows without repeated lookups.
 */
package com.sollerix.android.calendar365;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ScheduleViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    TextView extraText;
    ImageView extraIcon;
    FrameLayout container;
    final ScheduleAdapter adapter;

    ScheduleViewHolder(ScheduleAdapter adapter) {
        this.adapter = adapter;
    }
}
