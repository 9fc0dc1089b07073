/*
 * Runnable started by SyncScheduler.startProxyRefresh that sets the shared static
 * SyncScheduler.proxy from the stored proxy setting: an HTTP proxy when cc.isHoliday() is true,
 * null otherwise. For accounts whose Google state is 3, it then saves the current time, asks the
 * com.sollerix net SyncScheduler to schedule a sync, and runs this package's
 * SyncScheduler.syncGoogleAccount with syncSettings forced to true, all on this worker thread.
 */
package com.gallavio.sync.adapter;

import android.content.Context;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.entities.CalendarCell;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;

import java.net.InetSocketAddress;
import java.net.Proxy;

class ProxyRefreshTask implements Runnable {
    
     // the application context
    private Context context;
    
    // message handler
    private MessageHub listener;
    
    public ProxyRefreshTask(Context context,MessageHub listener) {
    	this.context = context; 
    	
    	// init message handler
    	this.listener = listener;
    }
    
    public void run() {
    	// 同步时判断用户是否使用代理
        CalendarCell cc = HttpHelper.getProxySetting(context);	    		
        if(cc != null && cc.isHoliday()) {
        	// Host comes from getFestival and port from getDayNumber; a null cc also clears the
        	// proxy.
        	SyncScheduler.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(cc.getFestival(), cc.getDayNumber()));       	
        }
        else{
        	SyncScheduler.proxy = null;
        } 	    	
        
    	// update sync time
        AccountControl ac = new AccountControl(this.context);
        AccountInfo account = ac.getAccount();
        if(account.getGoogleAccountState() == 3){
        	com.sollerix.android.calendar365.net.SyncScheduler.saveSyncTime(context,System.currentTimeMillis());
        	
            // sync google account
        	com.sollerix.android.calendar365.net.SyncScheduler.scheduleSync(context);
        	SyncScheduler.syncGoogleAccount(true,listener,context);
        }    	
    }
};
