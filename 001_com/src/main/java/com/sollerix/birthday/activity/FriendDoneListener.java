/*
 * Finishes friend selection. If any friend is selected, their ids go back to the caller as the
 * "weiboFriends" string list with RESULT_OK. Otherwise a short hint toast appears and the screen
 * stays open.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;
import com.sollerix.birthday.R;

class FriendDoneListener implements View.OnClickListener {
	final FindWeiboFriend activity;
	
	FriendDoneListener(FindWeiboFriend activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v){
		if(this.activity.hasSelectedFriends()){
			Intent intent = new Intent();
			intent.putStringArrayListExtra("weiboFriends", this.activity.getSelectedFriendIds());
			this.activity.setResult(Activity.RESULT_OK, intent);
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, R.string.select_friend_hint, Toast.LENGTH_SHORT).show();
		}
	}
}
