/*
 * Caches a row's icon and title views, tied to the AlarmSelectionAdapter that created it.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class GuideViewHolder {
    ImageView icon;
    TextView title;
    final AlarmSelectionAdapter adapter;

    GuideViewHolder(AlarmSelectionAdapter adapter) {
        this.adapter = adapter;
    }
}
