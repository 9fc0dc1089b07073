package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

/**
 * Handles a tap in the file list. arg2 indexes filePaths, which lines up with the names shown by
 * FileListAdapter.
 */
class FileListItemClickListener implements AdapterView.OnItemClickListener {
    final FileDialog dialog;


    FileListItemClickListener(FileDialog dialog) {
        this.dialog = dialog;
    }


    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
        String selected = (String) dialog.filePaths.get(arg2);
        File file = new File(selected);
        if (file.canRead()) {
            // A readable directory is opened in place; a readable file asks for confirmation
            // first.
            if (file.isDirectory()) {
                dialog.loadDirectory(file.getPath());
            } else {
                new AlertDialog.Builder(dialog)
                        .setTitle(R.string.cal_input_file_select)
                        .setMessage(
                                dialog.getString(R.string.cal_input_file_message)
                                        + file.getName())
                        .setNegativeButton(R.string.cancel,
                                new FileSelectNegativeListener(this))
                        .setPositiveButton(R.string.ok,
                                new FileSelectConfirmListener(this, file))
                        .show();
            }
        } else {
            // An entry that cannot be read only gets a notice, and browsing continues.
            new AlertDialog.Builder(dialog)
                    .setTitle(R.string.cal_input_file_select)
                    .setMessage(dialog.getString(R.string.cal_input_file_denied))
                    .setPositiveButton(R.string.ok,
                            new FileSelectDismissListener(this))
                    .show();
        }
    }
}
