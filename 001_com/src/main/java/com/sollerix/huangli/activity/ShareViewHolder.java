/*
 * Caches a share row's title, icon and check views so a recycled row skips findViewById.
 */
package com.sollerix.huangli.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ShareViewHolder {
    TextView titleView;
    ImageView iconView;
    ImageView checkView;
    final ShareAdapter adapter;

    ShareViewHolder(ShareAdapter adapter) {
        this.adapter = adapter;
    }
}
