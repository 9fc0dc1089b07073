/*
 * When the progress dialog is cancelled, marks the WeixinShareTask as cancelled so that its
 * sendResult later sends nothing.
 */
package com.sollerix.android.calendar365.view.editor;

import android.content.DialogInterface;

class WeixinCancelListener implements DialogInterface.OnCancelListener{
    final WeixinShareTask task;
    WeixinCancelListener(WeixinShareTask task){
        this.task = task;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancelled = true;
    }
    
}
