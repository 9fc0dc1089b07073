/*
 * Reacts to a broadcast whose data names a package, and when that package is the main calendar
 * app, opens the system uninstall prompt for this skin's own package.
 */
package com.sollerix.android.calendar365.skins.pink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DeleteReceiver extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		System.out.println("The delete " + intent.getDataString());
        if (intent.getDataString().equals("package:com.sollerix.android.calendar365")) {//卸载万年历主程序时，同时请求卸载本皮肤
        	Uri packageURI = Uri.parse("package:"+context.getPackageName());
            // ACTION_DELETE shows a confirmation screen rather than removing silently.
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            // Required when starting an activity from a receiver's non-activity context.
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
            context.startActivity(uninstallIntent);
        }
    }
}
