/*
 * Opens a Weibo post dialog for sharing from FindFriend once the user is ready to post.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.WeiboPostDialog;

class ShareClickListener implements View.OnClickListener {
  final FindFriend main;
  
  ShareClickListener(FindFriend main) { 
    this.main = main;
  }
  
  @Override
  public void onClick(View v) {
    // Two checks run in order: a signed-in account (positive user id, not the initial account),
    // then a bound Weibo screen name; each failure shows a toast and returns.
    AccountInfo account = main.userStore.getAccount();
    if (account.getUserId() <= 0 || account.isInitAccount()) {
    	Toast.makeText(main, "您还没有登录，请先登录！", Toast.LENGTH_LONG).show();
    	return;
    }
    if (account.getScreenName() == null || account.getScreenName().length() <= 0) {
    	Toast.makeText(main, "您还没有绑定微博，请先绑定微博！", Toast.LENGTH_LONG).show();
    	return;
    }
    // A fixed share id string is passed along with the screen name, with the last argument set to
    // false.
    String shareIds = "XXX";
    WeiboPostDialog.showPostDialog(main, account.getScreenName(), shareIds, false);
  }
}
