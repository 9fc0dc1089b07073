/*
 * Caches the title, expand-arrow icon and child-count views of one group header row for reuse by
 * the adapter.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class NoteGroupViewHolder {
    final NoteListExpandableAdapter adapter;

    NoteGroupViewHolder(NoteListExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    ImageView iconView;
    TextView countView;
}
