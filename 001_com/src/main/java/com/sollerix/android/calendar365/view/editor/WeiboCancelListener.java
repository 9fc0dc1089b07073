/*
 * When the progress dialog is cancelled, marks the WeiboShareTask as cancelled so its sendResult
 * skips sending.
 */
package com.sollerix.android.calendar365.view.editor;

import android.content.DialogInterface;

class WeiboCancelListener implements DialogInterface.OnCancelListener{
    final WeiboShareTask task;
    WeiboCancelListener(WeiboShareTask task){
        this.task = task;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancelled = true;
    }
    
}
