/*
 * Login callback for the friend-finding screen. Friends are loaded only after a successful login,
 * and a failure is ignored.
 */
package com.sollerix.birthday.activity;

import com.sollerix.android.calendar365.util.LoginCallback;

class SyncCallbackListener implements LoginCallback {
	final FindWeiboFriend activity;
	
	SyncCallbackListener(FindWeiboFriend activity){
		this.activity = activity;
	}
	
	@Override
	public void onResult(boolean success){
		if(success){
			this.activity.loadFriends();
		}
	}
}
