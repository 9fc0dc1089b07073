/*
 * Removes a tool when the confirming dialog button is pressed, with the steps chosen by the tool's
 * type. A FriendToolInfo is treated as an installed package: its URL value goes into a package URI
 * and the system delete screen is started for a result with request code 1. That cast means
 * context must be an Activity. A MyToolInfo is handled inside the app, and any other ToolInfo type
 * is left alone.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;
import com.sollerix.android.calendar365.tools.entities.MyToolInfo;
import com.sollerix.android.calendar365.tools.entities.ToolInfo;

class ToolUninstallListener implements DialogInterface.OnClickListener {
    final ToolInfo toolInfo;
    final AppManageItemClickListener2 owner;
    final Context context;
    ToolUninstallListener(AppManageItemClickListener2 owner, ToolInfo toolInfo, Context context) {
        this.owner = owner;
        this.toolInfo = toolInfo;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (toolInfo instanceof FriendToolInfo) {
            // ACTION_DELETE expects a package URI, so getUrl must return the package name for the
            // uninstall screen to find the app.
            Uri packageURI = Uri.parse("package:" + ((FriendToolInfo)toolInfo).getUrl());
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            ((Activity)context).startActivityForResult(uninstallIntent, 1);
        } else if (toolInfo instanceof MyToolInfo) {
            // A tool of its own is moved from the installed list to the available list. The
            // installed list is saved, and an analytics event is logged.
            owner.appManageView.installedTools.remove(toolInfo);
            owner.appManageView.installedAdapter.notifyDataSetChanged();
            owner.appManageView.availableTools.add(toolInfo);
            owner.appManageView.saveInstalledTools();
            MobclickAgent.onEvent(context, "ToolStatus", "unInstall " + toolInfo.getName());
        }
    }
}
