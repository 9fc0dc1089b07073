/*
 * Holds the name and icon views of one file list row so the adapter can reuse them without looking
 * them up again.
 */
package com.sollerix.android.calendar365;

import android.widget.ImageView;
import android.widget.TextView;

class FileItemHolder {
    final FileListAdapter adapter;
    TextView nameView;
    ImageView iconView;


    FileItemHolder(FileListAdapter adapter) {
        this.adapter = adapter;
    }
}
