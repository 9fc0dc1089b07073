/*
 * Caches the child views of one content row so ContentListAdapter can rebind recycled rows without
 * repeated findViewById calls.
 */
package com.sollerix.android.calendar365.friends;

import android.widget.ImageView;
import android.widget.TextView;

public class ContentViewHolder {
    ImageView coverView;
    TextView titleView;
    TextView dateView;
    TextView categoryView;
    TextView countView;
    ImageView badgeView;
    ImageView arrowView;
    final ContentListAdapter adapter;
    /**
     * Summary of the item the holder was created for; it is not updated when the row is rebound,
     * and toString returns it.
     */
    String text;

    public ContentViewHolder(final ContentListAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
