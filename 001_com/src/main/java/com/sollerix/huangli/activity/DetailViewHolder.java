/*
 * Holds a detail row's two text views so a recycled row skips findViewById; it is stored as the
 * row's tag.
 */
package com.sollerix.huangli.activity;

import android.widget.TextView;

class DetailViewHolder {
    TextView titleView;
    TextView subtitleView;
    final DetailAdapter adapter;

    DetailViewHolder(DetailAdapter adapter) {
        this.adapter = adapter;
    }
}
