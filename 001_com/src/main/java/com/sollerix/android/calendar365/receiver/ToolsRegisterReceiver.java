/*
 * Keeps the tool registry in step with broadcasts. A register action builds a FriendToolInfo from
 * its extras, and a package install or add registers the package. A removal unregisters the
 * package unless it is being replaced.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sollerix.android.calendar365.tools.entities.FriendToolInfo;

public class ToolsRegisterReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.sollerix.android.action.TOOLS_REGISTER"))
		{
			Bundle extras = intent.getExtras();
			if (extras != null)
			{
				FriendToolInfo friendToolInfo = new FriendToolInfo();
				// Each extra goes to the setter shown, so packageName is stored through setUrl and
				// version through setIconUrl.
				friendToolInfo.setName3(extras.getString("authority"));
				friendToolInfo.setUrl(extras.getString("packageName"));
				friendToolInfo.setIconUrl(extras.getString("version"));
				friendToolInfo.setIcon(null);
				friendToolInfo.setName(extras.getString("name"));
				friendToolInfo.setOrder(extras.getInt("when_version"));
				Thread t = new Thread(new ToolRegisterTask(this, context, friendToolInfo));
				t.start();
			}
		}
		else if (intent.getAction().equals(Intent.ACTION_PACKAGE_INSTALL) || intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED))
		{
            System.out.println("The register action package install "+intent.getDataString());
			Thread t = new Thread(new ToolInstallTask(this, intent, context));
			// run() executes the install task on this receiver's thread; no new thread is started
			// here.
			t.run();
		}
        else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
        {
        	// Proceeds when EXTRA_REPLACING is absent or false; a removal that is part of an
        	// update carries true and is skipped.
        	if (!intent.hasExtra(Intent.EXTRA_REPLACING) || !intent.getBooleanExtra(Intent.EXTRA_REPLACING, true)){
        		Thread t = new Thread(new ToolRemoveTask(this, intent,context));
        		t.start();
			}
        }
	}
}
