/*
 * Caches the views of one note row, so the expandable adapter can rebind a recycled row without
 * looking each view up again.
 */
package com.sollerix.android.calendar365;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class NoteChildViewHolder {
    final NoteListExpandableAdapter adapter;

    NoteChildViewHolder(NoteListExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    TextView dateView;
    ImageView iconView;
    FrameLayout container;
}
