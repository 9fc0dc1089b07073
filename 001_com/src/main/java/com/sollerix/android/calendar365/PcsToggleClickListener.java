/*
 * Flips the activity's syncEnabled flag on each click and passes the new value to startBaiduSync,
 * so the flag returns to its starting value after two clicks.
 */
package com.sollerix.android.calendar365;

import android.view.View;

class PcsToggleClickListener implements View.OnClickListener {
    final PCSActivity pcsActivity;
    
    PcsToggleClickListener(PCSActivity pcsActivity) {
        this.pcsActivity = pcsActivity;
    }

    @Override
    public void onClick(View v) {
        pcsActivity.syncEnabled = !pcsActivity.syncEnabled;
        pcsActivity.startBaiduSync(pcsActivity.syncEnabled);
    }
}
