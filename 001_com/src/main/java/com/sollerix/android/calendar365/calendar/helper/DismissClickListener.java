/*
 * Dialog button listener that closes the dialog on any click; the ExportTask it is given is only
 * stored, and onClick never reads it.
 */
package com.sollerix.android.calendar365.calendar.helper;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    final ExportTask handler;

    DismissClickListener(ExportTask paramBackupTask)
    {
        handler = paramBackupTask;
    }
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }
}
