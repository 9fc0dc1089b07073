/*
 * Turns sync-session callbacks into MessageHub messages and runs follow-up work when a session
 * ends. a() clears the shared SyncState flag and posts what=10; b() posts what=8, and d() and e()
 * post what=7. f() checks the flag that the item listeners set while settling reports. If the flag
 * is set and the account's googleAccount is nonempty, it sends an HTTP GET with the user id. It
 * then posts what=2 and runs pending syncs if SyncScheduler reports any.
 */
package com.sollerix.android.calendar365.sync.syncml.listener;

import android.content.Context;

import com.gallavio.b.b.c;
import com.gallavio.b.c.a;
import com.gallavio.syncml.spds.SyncException;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;

import java.util.Vector;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class SyncCompletionListener implements c {

	private Context callback;
	private MessageHub listener;
	
	public SyncCompletionListener(Context callback, MessageHub listener) {
		this.callback = callback;
		this.listener = listener;
	}
	
	@Override
	public boolean a(Vector v) {
		return false;
	}

	@Override
	public void a(Vector v, boolean flag) {
	}

	@Override
	public void a(a s) {
	}

	@Override
	public void a() {
		SyncState.getInstance().setSyncing(false);
		if(listener!=null){
			listener.postWhat(10);
		}
	}

	@Override
	public void b(a s) {
		
	}

	@Override
	public void a(a s, SyncException e) {
		// Only messages containing "Invalid credentials" post what=8; other failures post nothing.
		if(e.getMessage().indexOf("Invalid credentials")>=0){
			if(listener!=null){
				listener.postWhat(8);
			}
		}
	}

	@Override
	public void b() {
		if(listener!=null){
			listener.postWhat(8);
		}
	}

	@Override
	public void c() {	
	}

	@Override
	public void d() {
		if(listener!=null){
			listener.postWhat(7);
		}
	}
	
	@Override
	public void e() {
		if(listener!=null){
			listener.postWhat(7);
		}
	}

	@Override
	public void f() {
		if(SyncState.getInstance().isSyncing()){
			AccountControl accountControl = new AccountControl(callback);
			AccountInfo accountInfo = accountControl.getAccount();
			String googleAccount = accountInfo.getGoogleAccount();
			if(googleAccount!=null && googleAccount.length()>0){
				requestGoogleSync(accountInfo.getUserId());
			}
		}
		if(listener!=null){
			listener.postWhat(2);
		}
		
		com.gallavio.a.c.a().d();
		// Runs after the message is posted, whether or not the remote request was sent.
		if(com.gallavio.sync.adapter.SyncScheduler.hasPendingSync()){
			com.gallavio.sync.adapter.SyncScheduler.syncPending(callback);
		}
	}

	@Override
	public boolean g() {
		return false;
	}

	private void requestGoogleSync(long userId){
		String url = "http://mapi.sync-service.example/syncGoogleAsync.do?userid=" + userId;
    	try{
    		com.gallavio.platform.c coonectManager = new com.gallavio.platform.c(callback);
    		// Sent on the calling thread, and only when c() returns true. Failures are printed,
    		// not rethrown.
    		if(coonectManager == null ||coonectManager.c()){
	    		HttpGet httpGet = HttpHelper.newHttpGet(url);
	    		HttpClient httpClient = HttpHelper.getHttpClient(callback);
	    		httpClient.execute(httpGet);
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
}
