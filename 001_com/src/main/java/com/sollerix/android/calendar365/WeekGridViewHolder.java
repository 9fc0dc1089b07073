/*
 * Holder for one week-strip cell's views, created by WeekGridAdapter at inflation and kept as the
 * cell's tag for reuse.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class WeekGridViewHolder{
    TextView weekdayView;

    TextView dayView;

    TextView lunarView;

    ImageView markView;

    ImageView holidayIconView;

    final WeekGridAdapter adapter;

    WeekGridViewHolder(WeekGridAdapter adapter) {
        this.adapter = adapter;
    }
}
