/*
 * Confirms the chosen file. It copies the file's absolute path and name onto the owning file
 * dialog, reports result code 1 and finishes the dialog. Path and name are stored before
 * returnResult is called, so they are in place when it runs.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

import java.io.File;

class FileSelectConfirmListener implements DialogInterface.OnClickListener {
    final FileListItemClickListener parentListener;
    final File file;


    FileSelectConfirmListener(FileListItemClickListener parentListener, File file) {
        this.parentListener = parentListener;
        this.file = file;
    }


    public void onClick(DialogInterface dialog, int which) {
        parentListener.dialog.filePath = file.getAbsolutePath();
        parentListener.dialog.fileName = file.getName();

        parentListener.dialog.returnResult(1);
        parentListener.dialog.finish();
    }
}
