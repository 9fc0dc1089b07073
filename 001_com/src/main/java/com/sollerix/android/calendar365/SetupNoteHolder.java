/*
 * View holder for a note settings row, caching the title, subtitle, two toggle labels and the
 * toggle container.
 */
package com.sollerix.android.calendar365;

import android.widget.LinearLayout;
import android.widget.TextView;

class SetupNoteHolder {
    final SetupNoteAdapter adapter;

    SetupNoteHolder(SetupNoteAdapter adapter){
        this.adapter = adapter;
    }
    TextView title;
    TextView subtitle;
    TextView leftValue;
    TextView rightValue;
    LinearLayout container;
}
