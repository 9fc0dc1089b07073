/*
 * Dialog button listener that asks the system to show a file by starting an ACTION_VIEW intent
 * with the file's URI, using the context of the ExportTask it holds.
 */
package com.sollerix.android.calendar365.calendar.helper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class OpenFileClickListener implements android.content.DialogInterface.OnClickListener
{
    final ExportTask handler;
    final String filePath;

    OpenFileClickListener(ExportTask paramBackupTask, String filePath)
    {
        handler = paramBackupTask;
        this.filePath = filePath;
    }
    @Override

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        try
        {
            Intent localIntent = new Intent();
            localIntent.setAction("android.intent.action.VIEW");
            File file = new File(filePath);
            localIntent.setData(Uri.fromFile(file));
            // Any failure, such as no activity able to view the file, goes to the catch block,
            // which shows a long toast instead.
            handler.context.startActivity(localIntent);
            return;
        }
        catch(Exception e)
        {
            Toast.makeText(handler.context, "没有找到可以打开此文档的程序!", 1).show();
            return;
        }
        finally
        {
            // Runs on both paths, so the dialog closes whether or not the file opened.
            paramDialogInterface.dismiss();
        }
    }
}
