/*
 * One button both adds and removes a friend: for a current friend it asks for confirmation before
 * deleting, otherwise it adds at once.
 */
package com.sollerix.android.calendar365.friends;

import android.app.AlertDialog;
import android.view.View;

class DeleteFriendClickListener implements View.OnClickListener {
  final FriendDetail main;

  DeleteFriendClickListener(FriendDetail main) {
    this.main = main;
  }

  @Override
  public void onClick(View v) {
    if (main.isFriend) {
      // Deletion goes through ConfirmDialogListener; cancelling does nothing.
      new AlertDialog.Builder(main)
          .setTitle("")
          .setMessage("确定删除好友?")
          .setPositiveButton("确定", new ConfirmDialogListener(this))
          .setNegativeButton("取消", new CancelDialogListener(this)).create().show();
    } else {
      main.addFriend();
    }
  }
}
