/*
 * Holds one theme list row's views alongside the adapter given at construction.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class ThemeListHolder {
    final ThemeListAdapter adapter;

    ThemeListHolder(ThemeListAdapter adapter){
        this.adapter = adapter;
    }
    /**
     * These view fields stay null until assigned after construction.
     */
    TextView title;
    TextView subtitle;
    ImageView icon;
    TextView badge;
    ImageView selected;
}
