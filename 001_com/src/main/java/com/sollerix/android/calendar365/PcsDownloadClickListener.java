/*
 * On click, shows a check-your-network toast when no network is available; otherwise it starts
 * BaiduAuthTask with this listener and no arguments.
 */
package com.sollerix.android.calendar365;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;

class PcsDownloadClickListener implements View.OnClickListener {
    final PCSActivity pcsActivity;
    String downloadUrl;
        
    PcsDownloadClickListener(PCSActivity pcsActivity) {
        this.pcsActivity = pcsActivity;
        // downloadUrl is not read in this class; it lives on the listener object that
        // BaiduAuthTask receives.
        downloadUrl = "http://mapi.calendar-app.example/baidu/downloadPcsFile.do";
    }
        
    @Override
    public void onClick(View v) {
        if (!HttpHelper.isNetworkAvailable(pcsActivity)) {
            Toast.makeText(pcsActivity,"请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            new BaiduAuthTask(this).execute(new String[0]);
        }
    }
}
