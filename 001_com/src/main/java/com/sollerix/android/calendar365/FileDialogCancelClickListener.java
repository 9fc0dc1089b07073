/*
 * Closes the file dialog with result code 0; returnResult runs before finish so the code is set
 * while the dialog is still open.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class FileDialogCancelClickListener implements View.OnClickListener {
    final FileDialog dialog;


    FileDialogCancelClickListener(FileDialog dialog) {
        this.dialog = dialog;
    }


    public void onClick(View arg0) {
        dialog.returnResult(0);
        dialog.finish();
    }
}
