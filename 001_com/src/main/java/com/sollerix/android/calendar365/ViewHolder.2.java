package com.sollerix.android.calendar365;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a row's child views, stored as the row's tag, so recycled rows skip findViewById.
 */
class ViewHolder {
    TextView titleView;
    TextView subtitleView ;
    ImageView iconView ;
    TextView badgeView;
    ImageView badgeIconView ;
    FrameLayout container;
    final EventAdapter2 adapter;

    ViewHolder(EventAdapter2 adapter) {
        this.adapter = adapter;
    }
}
