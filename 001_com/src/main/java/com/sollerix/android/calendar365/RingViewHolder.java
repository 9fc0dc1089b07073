/*
 * Caches the title, subtitle and check icon of one ring row; RingAdapter stores it as the row's
 * tag.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class RingViewHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;
    final RingAdapter outer;

    RingViewHolder(RingAdapter outer) {
        super();
        this.outer = outer;
    }
}
