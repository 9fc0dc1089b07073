/*
 * Caches one settings row's views. Plain rows fill title, subtitle, summary and icon, while toggle
 * rows fill title, subtitle, container and both labels.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class SettingsViewHolder {
    TextView title;
    TextView subtitle;
    TextView summary;
    LinearLayout container;
    TextView firstLabel;
    TextView secondLabel;
    ImageView icon;
    final SettingsAdapter outer;

    SettingsViewHolder(SettingsAdapter outer) {
        super();
        this.outer = outer;
    }
}
