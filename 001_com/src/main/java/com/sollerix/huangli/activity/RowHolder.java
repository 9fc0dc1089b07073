package com.sollerix.huangli.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one header row of the 吉日 search, kept in the row's tag for reuse.
 */
class RowHolder {
    TextView label;
    TextView value;
    ImageView icon;
    final RowAdapter adapter;

    RowHolder(RowAdapter adapter) {
        this.adapter = adapter;
    }
}
