/*
 * Reacts to a broadcast whose data names a package: when that package is
 * com.sollerix.android.calendar365, it opens the system uninstall prompt for this skin's own
 * package.
 */
package com.sollerix.android.calendar365.skins.coffee;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 365日历被卸载后，请求卸载本皮肤
 */
public class DeleteReceiver extends BroadcastReceiver {
    
    @Override
	public void onReceive(Context context, Intent intent) {
        System.out.println("The delete "+intent.getDataString());
      
       
        // Only removal of exactly com.sollerix.android.calendar365 triggers the uninstall prompt.
        if(intent.getDataString().equals("package:com.sollerix.android.calendar365")){
            // The URI names this app's own package, so the prompt offers to remove the skin
            // itself.
            Uri packageURI = Uri.parse("package:"+context.getPackageName());
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            // A receiver's context is not an Activity, so starting an activity from it needs a new
            // task.
            uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
           
            context.startActivity(uninstallIntent);
        }
        
       
	}
	
}
