/*
 * Worker run on a new thread by SyncScheduler.requestSync. run first refreshes the static
 * SyncScheduler.proxy exactly as ProxyRefreshTask does. Then, only for Google state 3, it records
 * the sync time, schedules the next sync and calls syncGoogleAccount with the syncSettings flag.
 * Finally it calls runSyncSources with the four content flags. runSyncSources builds a fresh
 * SyncManager per call, so sources never carry over between runs.
 */
package com.gallavio.sync.adapter;

import android.content.Context;
import android.util.Log;

import com.gallavio.sync.SyncManager;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.entities.CalendarCell;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.sync.syncml.listener.SyncCompletionListener;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Vector;

class SyncRunnable implements Runnable {
    
    private boolean syncCalendar;
    private boolean syncTasks;
    private boolean syncNotes;
    private boolean syncBirthdays;
    /**
     * Captured at construction; syncSettings controls only the Google account step and is never
     * passed to SyncManager.
     */
    private boolean syncSettings;
    
     // the application context
    private Context context;
    
    // message handler
    private MessageHub listener;
    
    public SyncRunnable(Context context,MessageHub listener, boolean syncCalendar, 
    		boolean syncTasks, boolean syncNotes,
                        boolean syncBirthdays, boolean syncSettings) {
    	this.context = context;
    	
        // init the what to sync flag
        this.syncCalendar = syncCalendar;
        this.syncNotes = syncNotes;
        this.syncBirthdays = syncBirthdays;
        this.syncTasks = syncTasks;
        this.syncSettings = syncSettings;
        
        // init message handler
        this.listener = listener;
    }

	public void runSyncSources(boolean syncCalendar,boolean syncTasks, 
				boolean syncNotes,boolean syncBirth){
		// init manager
	    SyncManager manager = new SyncManager();
	    manager.init(context,listener,syncCalendar,syncTasks,syncNotes,syncBirth); 
	    
	    com.gallavio.b.a.a engine = manager.getEngine(); 
	    Vector sources = manager.getSources();
	    // The engine handler is built only when at least one source wrapper was created; an empty
	    // Vector, from all flags false or the first creation failing, goes straight to the else
	    // branch.
	    if(sources != null && sources.size()!= 0){
	    	
	    	try{
		        //fabric sync engine
		        com.gallavio.platform.c connectivity = new com.gallavio.platform.c(context);            
		        com.gallavio.b.b.a handler = new com.gallavio.b.b.a(engine,connectivity);
		        // set sync listener
	    		handler.a(new SyncCompletionListener(context,listener));
	    		
	            // start sync
	            handler.a(sources);
	    	} catch (Exception e) {
	    		Log.e("SyncRunnable", "sync of sources failed", e);
	    		// The failure and empty paths both call d() on the same com.gallavio.a.c.a()
	    		// instance on which acquireSyncLock called c(), then replay any flags queued while
	    		// that instance reported b() as true; the success path calls neither here.
	    		com.gallavio.a.c.a().d();
	            
	            // start sync pending operations that happened meanwhile
	            if (SyncScheduler.hasPendingSync()) {
	                SyncScheduler.syncPending(context);
	            }
	    		
	    	}
	    }
	    else{
    		com.gallavio.a.c.a().d();
            
            // start sync pending operations that happened meanwhile
            if (SyncScheduler.hasPendingSync()) {
                SyncScheduler.syncPending(context);
            }
	    }
	    
	}

        
    public void run() {
    	
    	// 同步时判断用户是否使用代理
        CalendarCell cc = HttpHelper.getProxySetting(context);	    		
        if(cc != null && cc.isHoliday()) {
        	SyncScheduler.proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(cc.getFestival(), cc.getDayNumber()));       	
        }
        else{
        	SyncScheduler.proxy = null;
        } 	    	
        
    	// update the sync time
        AccountControl ac = new AccountControl(this.context);
        AccountInfo account = ac.getAccount();
        if(account.getGoogleAccountState() == 3){
        	com.sollerix.android.calendar365.net.SyncScheduler.saveSyncTime(context,System.currentTimeMillis());            
        	
            // schedule next sync        
            com.sollerix.android.calendar365.net.SyncScheduler.scheduleSync(context);
            // sync google account
            SyncScheduler.syncGoogleAccount(syncSettings, listener, context);
        }
    	
    	runSyncSources(syncCalendar,syncTasks,syncNotes,syncBirthdays);
    }
};
