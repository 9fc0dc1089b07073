/*
 * Dispatches sync-related broadcasts by action, and every action first starts auto-registration
 * and loads the account. The sync and connectivity actions start a proxy refresh when the network
 * is up, a sync is due and the account has a name and password. A schedule update requests a sync
 * only when one is pending. Instance and logout updates each start a background task.
 */
package com.sollerix.android.calendar365.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sollerix.android.calendar365.calendar.ScheduleDao;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.SyncScheduler;

public class SyncReceiver extends BroadcastReceiver {

	public void onReceive(final Context context, Intent intent) { 
		Log.i("SyncReceiver", "====> SyncReceiver.onReceive Action=" + intent.getAction());
		AccountControl ac = new AccountControl(context);
		ac.startAutoRegister();
		AccountInfo accountInfo = ac.getAccount();
		
        // Both actions need the network; without it this branch fails and no later branch matches
        // either, so nothing happens.
        if ((intent.getAction().equals("com.sollerix.android.action.sync365") && HttpHelper.isNetworkAvailable(context)) || ((intent
                .getAction().equals("android.net.conn.CONNECTIVITY_CHANGE") && HttpHelper.isNetworkAvailable(context)))) {
            if (SyncScheduler.isSyncDue(context) && !accountInfo.getName().equals("") && !accountInfo.getPassword().equals("")){
                new com.gallavio.sync.adapter.SyncScheduler(context).startProxyRefresh();
            }
        } else if (intent.getAction().equals("when.action.schedule.update")) {
        	ScheduleDao dao = new ScheduleDao(context);
        	if(dao.hasPendingSync()){
        		// Only the second of the five flags is true.
        		new com.gallavio.sync.adapter.SyncScheduler(context).requestSync(false, true, false,false,false);
        	}
		} else if (intent.getAction().equals("when.action.note.update")) {
			// note updates are ignored here
		} else if (intent.getAction().equals("when.action.instance.update")) {
			Thread t = new Thread(new InstanceSyncTask(this, context));
			t.start();
		} else if (intent.getAction().equals("when.action.after.logout")){
			Thread t = new Thread(new LogoutSyncTask(this, context));
			t.start();
		}
    }
}
