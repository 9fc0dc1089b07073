/*
 * Starts an update check with this app's version name, the platform "android" and a channel name.
 * The channel is read from the app's manifest meta-data under "UMENG_CHANNEL" and falls back to
 * "test" when the application info can't be loaded.
 */
package com.sollerix.android.calendar365;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.sollerix.android.calendar365.net.UpdateControl;

class UpdateCheckListener implements View.OnClickListener{
    final CalendarSetupUpdate page;

    UpdateCheckListener(CalendarSetupUpdate page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        PackageManager pm = page.getPackageManager();
        // If this app's own package info can't be found, the check is skipped and only the stack
        // trace is printed.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(page.getPackageName(), 0);
            String version = packageInfo.versionName;
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = page.getPackageManager().getApplicationInfo(page.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // This fallback survives only when the application info lookup failed and left
            // applicationInfo null.
            String market = "test";
            if(applicationInfo != null)
                market = applicationInfo.metaData.getString("UMENG_CHANNEL");
            UpdateControl.checkForUpdate(page,version, "android", market);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
