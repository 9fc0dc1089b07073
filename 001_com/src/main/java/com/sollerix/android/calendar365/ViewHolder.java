/*
 * EventAdapter fills dayNumber through photoView once, when it inflates a row, and stores the
 * holder with setTag. Recycled rows get the holder back through getTag and skip findViewById.
 */
package com.sollerix.android.calendar365;

import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stores references to all the views for one row in the calendar index list.
 */

class ViewHolder {
    TextView dayNumber;
    TextView title;
    TextView subtitle;
    TextView lunarText;
    TextView extraText;
    TextView dateLabel;
    RelativeLayout dayRow;
    RelativeLayout monthRow;
    ImageView statusIcon;
    LinearLayout eventContainer;
    ImageView photoView;
    TextView titleView;
    TextView subtitleView ;
    ImageView iconView ;
    TextView badgeView;
    ImageView badgeIconView ;
    FrameLayout container;
    /**
     * The adapter that created this holder; it is set once and never changes.
     */
    final BaseAdapter adapter;

    ViewHolder(BaseAdapter eventAdapter)
    {
        adapter = eventAdapter;
    }
}
