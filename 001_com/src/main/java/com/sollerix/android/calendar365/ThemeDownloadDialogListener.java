/*
 * OK-button handler for the no-storage dialog; it does nothing, so pressing the button only lets
 * the dialog dismiss.
 */
package com.sollerix.android.calendar365;

import android.content.DialogInterface;

class ThemeDownloadDialogListener implements DialogInterface.OnClickListener{
    final ThemeApplyListener parent;

    ThemeDownloadDialogListener(ThemeApplyListener parent){
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
