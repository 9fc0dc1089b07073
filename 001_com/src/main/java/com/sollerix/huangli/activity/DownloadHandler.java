/*
 * Handles the result of the almanac download on the handler's thread. A message whose what is 0
 * means failure: it shows a toast and closes the query screen. Any other value counts as success.
 */
package com.sollerix.huangli.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.R;

class DownloadHandler extends Handler {
    final HuangLiQuery query;

    DownloadHandler(HuangLiQuery query) {
        this.query = query;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what==0){
            Toast.makeText(query, R.string.download_fail, Toast.LENGTH_LONG).show();
            query.finish();
        }
        else{
            Toast.makeText(query, R.string.download_success, Toast.LENGTH_LONG).show();
            MobclickAgent.onEvent(query, "DownloadHuangli", "downloaded");

            SharedPreferences prefer = query.getSharedPreferences("localDBexist", Context.MODE_PRIVATE);
            // The existence flag is reread from preferences before the refresh calls below, so
            // they run with the updated localDbExists.
            query.localDbExists = prefer.getBoolean("flagOfexist", false);

            // After success, the display, adapters and image buttons are refreshed in this order.
            query.updateDayDisplay();
            query.initAdapters();
            query.setupImageButtons();

        }
    }
}
