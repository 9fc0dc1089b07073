/*
 * Gatekeeper for background syncs: requestSync checks for a valid account and network, then tries
 * the shared lock on com.gallavio.a.c.a(). It either starts a SyncRunnable thread or records the
 * requested content in static pending flags. Those flags are shared by every instance and are
 * replayed by syncPending, which SyncRunnable calls after a failed or empty run. syncGoogleAccount
 * is a static step that SyncRunnable and ProxyRefreshTask run on their worker threads to register
 * the stored Google account with the server, refreshing its token once if the server rejects it.
 */
package com.gallavio.sync.adapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.gallavio.util.o;
import com.sollerix.android.calendar365.calendar.note.NoteDao;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.sync.syncml.listener.MessageHub;
import com.sollerix.android.calendar365.tools.ToolManager;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.birthday.dao.BirthdayDao;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Utility class to trigger a sync from an application. The requested sync
 * is run on a background thread.
 * 
 */
public class SyncScheduler {

	/**
	 * Static, so a request blocked on one instance is remembered for any later syncPending; set
	 * with |= in requestSync and cleared only when a request acquires the lock.
	 */
	private static boolean pendingCalendar = false;
	private static boolean pendingBirthdays = false;
	private static boolean pendingEvents = false;
	private static boolean pendingSettings = false;
	private static boolean pendingNotes = false;
	
    // the application context
    private Context context;
    
    // message handler
    private MessageHub listener;
    
    private final String logTag = "AbstractSyncAdapterService";

    /**
     * Replaced at the start of every SyncRunnable and ProxyRefreshTask run; null when no setting
     * was found or cc.isHoliday() was false.
     */
    public static Proxy proxy = null;
    
    
    /**
     * Construct the scheduler for the given context.
     *  
     */
    public SyncScheduler(Context context) {
        listener = MessageHub.getInstance();
        this.context = context;
    }

    /*
     * start sync of the content that has been requested
     */
    public static void syncPending(Context context) {    	
    	// Argument order matches requestSync's parameters; if the lock is still held, the pending
    	// flags are OR-ed with themselves and stay set.
    	new SyncScheduler(context).requestSync(pendingCalendar, pendingEvents,
    			pendingNotes, pendingBirthdays, pendingSettings);
    }
    
    /*
     * sync the google account
     */
    public static void syncGoogleAccount(boolean syncSettings,
    		MessageHub listener, Context context) {
    	 // With syncSettings false nothing is posted or sent.
    	 if (syncSettings) {
             try {
            	 
            	 // notify sync start message if listener is present
                 if (listener != null) {
                     // Message 11 is posted before the connectivity check, so it goes out even
                     // when no request follows.
                     listener.postWhat(11);
                 }
                 
                 // check for connectivity
                 com.gallavio.platform.c connectivity = new com.gallavio.platform.c(context);
                 // The whole request runs only when connectivity.c() returns true; otherwise the
                 // method ends after message 11.
                 if (connectivity == null || connectivity.c()) {
                
		             // 向服务器发送谷歌账号请求，判断该谷歌账号是否有对应的日历帐号。
		             AccountControl accountControl = new AccountControl(context);
		             AccountInfo accountInfo = accountControl.getAccount();

		             HttpClient httpClient = HttpHelper.createHttpClient(context);
		             HttpPost httpPost = HttpHelper.createHttpPost("https://calendar-sync.example/syncGoogle.do");
		             String authSession = BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(), accountInfo.getPassword());
		             httpPost.setHeader("Authorization", authSession);		            
		             String clientToken = accountInfo.getAuthToken();
		             String googleAccontName = accountInfo.getGoogleAccount();
		             // The form body is attached only when both the token and the account name are
		             // non-empty; otherwise the POST is sent with no entity.
		             if (clientToken != null && clientToken.length() > 0
		             		&& googleAccontName != null
		            		&& googleAccontName.length() > 0) {
		             				            
				             List<NameValuePair> nameValuePairs =
				             new ArrayList<NameValuePair>();
				             nameValuePairs.add(new BasicNameValuePair("googleAccount", googleAccontName));
				             nameValuePairs.add(new BasicNameValuePair("clientToken", clientToken));
				             httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		             }
		             // 尝试发送谷歌帐号到服务器，过程中可能由于删除授权等原因返回错误，需要重新获取授权之后再尝试发送。
		             String result = "";
		             HttpResponse response = httpClient.execute(httpPost);
		             // Any status other than 200, or a missing entity, leaves result empty, and
		             // the method then ends without posting a result message.
		             if (response.getStatusLine().getStatusCode() == 200
		            	&& response.getEntity() != null) {
		                      result = EntityUtils.toString(response.getEntity(), "UTF8");
		             }
		           
		
		             if (result.length() > 0) {
		                 JSONObject jsonObject = new JSONObject(result);
		                 // getString throws when the reply has no "state" key; the catch below
		                 // turns that into message 9.
		                 String state = jsonObject.getString("state");
		                 if (!state.equals("ok")) {
		                     // Outcomes: "ok" does nothing, "nousergoogle" clears and saves the
		                     // Google account name, "te" retries once with a fresh token, and any
		                     // other state posts 9.
		                     if (state.equals("nousergoogle")) {
		                         accountInfo.setGoogleAccount("");
		                         accountControl.saveAccount(accountInfo);
		                     } else if (state.equals("te")) {
		                    	 //  对应授权信息无效，重新获取授权
		                    	 if (clientToken != null && clientToken.length() > 0
				            		&& googleAccontName != null
				            		&& googleAccontName.length() > 0) {
				            	 
		                	                AccountManager am2 = AccountManager.get(context);
		                	                // The rejected token is invalidated first so the token
		                	                // request below cannot return the same cached value.
		                	                am2.invalidateAuthToken("com.google", clientToken);
		                	                Account[] accounts2= am2.getAccountsByType("com.google");
		                	                
		                	                Account account2 = null;
		                	                // Only a com.google account whose name equals the
		                	                // stored one is used; if none matches, account2 stays
		                	                // null and blockingGetAuthToken throws, which the
		                	                // outer catch reports as message 9.
		                	                for (int i2 = 0; i2 < accounts2.length; i2++) {
		                	                    if (accounts2[i2].name.equals(googleAccontName)) {
		                	                        account2 = accounts2[i2];
		                	                        break;
		                	                    }
		                	                }
                                            
		                	                // This call blocks until a token is available, so the
		                	                // method must stay off the main thread; the new token
		                	                // is saved before the retry, so it is kept even if the
		                	                // second request fails.
		                	                String logToken2 = am2.blockingGetAuthToken(account2 , "cl", true);
		                	                accountInfo.setAuthToken(logToken2);
     
		                	                accountControl.saveAccount(accountInfo);
		                	                //  发送谷歌帐号到服务器
				            				HttpClient httpClient2 = HttpHelper.createHttpClient(context);
				            				HttpPost httpPost2 = HttpHelper.createHttpPost("https://calendar-sync.example/syncGoogle.do");
				            				String authSession2 = BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(), accountInfo.getPassword());
				            				httpPost2.setHeader("Authorization", authSession2);		 		            
				            				List<NameValuePair> nameValuePairs2 =
				            						new ArrayList<NameValuePair>();
				            				nameValuePairs2.add(new BasicNameValuePair("googleAccount", googleAccontName));
				            				nameValuePairs2.add(new BasicNameValuePair("clientToken", logToken2));
				            				httpPost2.setEntity(new UrlEncodedFormEntity(nameValuePairs2));
				            	            result = "";
				            	            HttpResponse response2 = httpClient2.execute(httpPost2);
				            	            if (response2.getStatusLine().getStatusCode() == 200
				            	            	&& response2.getEntity() != null) {
				            	                	 result = EntityUtils.toString(response2.getEntity(), "UTF8");
				            	            }
				            	            // The second reply is handled like the first except
				            	            // that "te" now posts 12 instead of retrying, so each
				            	            // call makes at most one retry.
				            	            if (result.length() > 0) {
				            	                JSONObject jsonObject2 = new JSONObject(result);
				            	                String state2 = jsonObject2.getString("state");
				                                if (!state2.equals("ok")) {
				                                    if (state2.equals("nousergoogle")) {
				                                        accountInfo.setGoogleAccount("");
				                                        accountControl.saveAccount(accountInfo);
				                                    } else if (state2.equals("te")) {
				                                    	 if (listener != null) {
				                                             listener.postWhat(12);
				                                         }
				                                    }
				                                    else{
				                                    	 if (listener != null) {
				                                             listener.postWhat(9);
				                                         }
				                                    }
				                                }
				                            }							                
		                	 }
	                	 else{
	                		 // Reached when the server says "te" but no token or account name was
	                		 // stored, so there is nothing to refresh.
	                		 if (listener != null) {
                                 listener.postWhat(12);
                             }
	                	 }
								                    
		                 }
		                 else{
		                	 if (listener != null) {
                                 listener.postWhat(9);
                             }
		                 }
		                            	            
			              }
			    		                               		                
		             }
		
		             }
		         } catch (Exception e) {
		             // Network, JSON and account errors from either attempt end here and post
		             // message 9.
		             e.printStackTrace();
		             if (listener != null) {
                         listener.postWhat(9);
                     }
		         }
             }
	}	
    
    /**
     * Non-short-circuit OR; true when any of the five flags is set, including settings alone.
     */
    public static boolean hasPendingSync() {
    	return pendingCalendar | pendingEvents | pendingNotes 
    			| pendingBirthdays | pendingSettings;
    }
        
    /**
     * Check if a valid account exist. If an account is not present, this
     * method tries to create one.
     * 
     * @return true if a valid account exist, false otherwise.
     */
    private boolean hasValidAccount() {
    	// startAutoRegister is called on every check, and the account is read only after it
    	// returns.
    	AccountControl act = new AccountControl(context);
    	act.startAutoRegister();

    	AccountInfo account = act.getAccount();

    	if (account.getName().equals("") || account.getPassword().equals("")){
    		return false;
    	}

    	return true;

    }

    /**
     * Check if the synchronization can be executed. The synchronization cannot
     * be executed if the user has not an account
     */
    private boolean canSync() {

        boolean result = hasValidAccount() && HttpHelper.isNetworkAvailable(context);
        return result;
    }
    
    /**
     * Acquire the lock to check if a sync can be executed
     * 
     */
    private boolean acquireSyncLock() {
        boolean synchLock = false;
        // b() reports the lock as taken; when it is free, c() takes it and true is returned, and
        // SyncRunnable later calls d() on the same instance on its failure and empty-source paths.
        if(com.gallavio.a.c.a().b()) {
            // A sync is already in progress
        	o.b(logTag, "Synchronization not permitted because sync is locked");
        	synchLock = false;
        } else {
            com.gallavio.a.c.a().c();
            synchLock = true;
        }

        return synchLock;
    }
    
    /**
     * Request a synchronization. If the conditions to execute a sync are
     * not satisfied, the sync is not executed.
     *  
     * @param syncCalendar true if the rili source must be synchronized
     * @param syncEvents true if the calendar source must be synchronized
     * @param syncNotes true if the notes must be synchronized
     * @param syncBirthdays true if the birthdays must be synchronized
     * @param syncSettings true if the google account must be synchronized
     * 
     */    
    public void requestSync(boolean syncCalendar, boolean syncEvents, 
    		boolean syncNotes, boolean syncBirthdays, boolean syncSettings) {
    	
        // canSync runs first, so startAutoRegister and the network check happen even when all
        // flags are false; a request with only syncSettings true neither syncs nor queues
        // anything.
        if (canSync() && (syncCalendar || syncEvents || syncNotes || syncBirthdays)) {
        	if (!acquireSyncLock()) {    		
        		// Blocked requests merge into the pending flags with |=, e.g. a blocked notes
        		// request followed by a blocked birthdays request leaves both pendingNotes and
        		// pendingBirthdays true.
        		pendingSettings |= syncSettings;
        		pendingBirthdays |= syncBirthdays;
        		pendingNotes |= syncNotes;
        		pendingEvents |= syncEvents;
        		pendingCalendar |= syncCalendar;
        	} else {
        		// notify the sync start
        		if (listener != null) {
                    listener.postWhat(1);
                }
        		
        		// Pending flags are cleared before the thread starts and replaced by this
        		// request's flags, not merged with them.
        		pendingSettings = false;
        		pendingBirthdays = false;
        		pendingNotes = false;
        		pendingEvents = false;
        		pendingCalendar = false;
        		
            	new Thread(new SyncRunnable(context,listener, syncCalendar, syncEvents, syncNotes, syncBirthdays, syncSettings)).start();        		
        	}
        }
    }
    
    public void startProxyRefresh() {
    	// Same account and network gate as requestSync, but no lock is taken and nothing is
    	// queued.
    	if (canSync()) {
        	new Thread(new ProxyRefreshTask(context,listener)).start();
    	}    	
    }
    
    /**
     * 请求同步全部内容
     * 
     */ 
	public void requestFullSync(){
        // birthdays are always synchronized
        boolean syncBirthdays = true;
        
		// by default synchronize calendar, events, birthdays and settings
        boolean syncCalendar = true;
		boolean syncEvents = true;
		boolean syncNotes = false;
		boolean syncSettings = true;

        // check for pending notes or an installed notes tool
		NoteDao nd = new NoteDao(context);
		// Notes join a full sync when NoteDao reports pending changes or the tool named package
		// name + ".NoteList" is installed; otherwise only calendar, events, birthdays and settings
		// are requested.
		if(nd.hasPendingSync() || ToolManager.isToolInstalled(context,context.getPackageName()+".NoteList")){		    
			syncNotes = true;
		}

		// this birthday check does not change the request
        BirthdayDao dao = new BirthdayDao(context);
        if(!dao.hasUnsyncedBirthdays() &&
        		ToolManager.isToolInstalled(context,"com.sollerix.birthday.activity.BirthdayActivity")){
        }

       	// Goes through requestSync, so a full sync lands in the pending flags if another sync
       	// holds the lock.
       	requestSync(syncCalendar, syncEvents, syncNotes, syncBirthdays, syncSettings);		
	}
}
