/*
 * Handles a negative dialog button with an empty onClick: nothing is stored and no result is
 * returned to the file dialog.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class FileSelectNegativeListener implements DialogInterface.OnClickListener {
    final FileListItemClickListener parentListener;


    FileSelectNegativeListener(FileListItemClickListener parentListener) {
        this.parentListener = parentListener;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
