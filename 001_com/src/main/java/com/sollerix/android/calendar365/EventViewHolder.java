/*
 * Holder for the views of one event row. EventListAdapter.getView fills it and stores it as the
 * row's tag, so recycled rows skip findViewById.
 */
package com.sollerix.android.calendar365;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class EventViewHolder{
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    TextView badgeView;
    ImageView badgeIcon;
    FrameLayout divider;
    final EventListAdapter adapter;

    EventViewHolder(EventListAdapter adapter) {
        this.adapter = adapter;
    }
}
