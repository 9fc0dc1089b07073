/*
 * Row view holder keeping the icon and label of one import type row, stored as that row's tag.
 */
package com.sollerix.birthday.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ImportTypeHolder {
    final ImportTypeAdapter owner;
    ImageView icon;
    TextView label;

    ImportTypeHolder(ImportTypeAdapter owner) {
        this.owner = owner;
    }
}
