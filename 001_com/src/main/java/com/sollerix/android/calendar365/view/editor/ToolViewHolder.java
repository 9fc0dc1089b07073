/*
 * Caches a tool row's title, icon and badge views together with the ToolAdapter they belong to.
 */
package com.sollerix.android.calendar365.view.editor;

import android.widget.ImageView;
import android.widget.TextView;

class ToolViewHolder {
    final ToolAdapter owner;
    TextView title;
    ImageView icon;
    TextView badge;

    ToolViewHolder(ToolAdapter owner) {
        this.owner = owner;
    }
}
