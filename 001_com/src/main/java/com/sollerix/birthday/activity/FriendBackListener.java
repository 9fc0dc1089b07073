/*
 * Closes the friend-finding screen without setting a result.
 */
package com.sollerix.birthday.activity;

import android.view.View;

class FriendBackListener implements View.OnClickListener {
	final FindWeiboFriend activity;
	
	FriendBackListener(FindWeiboFriend activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		this.activity.finish();
	}
}
