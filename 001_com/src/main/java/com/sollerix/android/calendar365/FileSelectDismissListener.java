/*
 * A dialog button handler with an empty onClick, so pressing the button leaves the file dialog's
 * path, name and result unchanged.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class FileSelectDismissListener implements DialogInterface.OnClickListener {
    final FileListItemClickListener parentListener;


    FileSelectDismissListener(FileListItemClickListener parentListener) {
        this.parentListener = parentListener;
    }


    public void onClick(DialogInterface dialog, int which) {
    }
}
