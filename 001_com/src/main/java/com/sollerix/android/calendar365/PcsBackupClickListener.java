/*
 * On click, starts an ExportTask for the sync screen with a false flag and a callback tied to this
 * listener, executing it with an empty Context array.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.view.View;

import com.sollerix.android.calendar365.calendar.helper.ExportTask;

class PcsBackupClickListener implements View.OnClickListener {
    final PCSActivity pcsActivity;
    
    PcsBackupClickListener(PCSActivity pcsActivity) {
        this.pcsActivity = pcsActivity;
    }
    
    @Override
    public void onClick(View v) {
        new ExportTask(pcsActivity, false, new PcsTaskCallbackListener(this)).execute(new Context[0]);
    }
}
