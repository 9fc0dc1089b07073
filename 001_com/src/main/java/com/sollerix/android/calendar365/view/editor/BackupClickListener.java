/*
 * Starts a full sync when a network connection is available; otherwise it shows a long toast
 * saying there is no network connection. The owning dialog stays open in both cases, because
 * cancel is never called here.
 */
package com.sollerix.android.calendar365.view.editor;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;

class BackupClickListener implements View.OnClickListener {
    final ViewSwitchDialog owner;

    BackupClickListener(ViewSwitchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (HttpHelper.isNetworkAvailable(owner.context)) {
            com.gallavio.sync.adapter.SyncScheduler scheduler = new com.gallavio.sync.adapter.SyncScheduler(owner.context);
            scheduler.requestFullSync();
        } else {
            Toast.makeText(owner.context, "无网络连接",
                    Toast.LENGTH_LONG).show();
        }
    }
}
