package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class GuideViewHolder {
    ImageView icon;
    TextView title;
    final GuideAdapter adapter;

    GuideViewHolder(GuideAdapter adapter) {
        this.adapter = adapter;
    }
}
