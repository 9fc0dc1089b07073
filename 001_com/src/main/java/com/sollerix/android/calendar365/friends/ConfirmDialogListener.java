/*
 * Handles the positive button of the delete-friend confirmation, reaching the detail screen
 * through the parent listener's main field.
 */
package com.sollerix.android.calendar365.friends;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
  final DeleteFriendClickListener parent;
  ConfirmDialogListener(DeleteFriendClickListener parent) {
    this.parent = parent;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    parent.main.deleteFriend();
  }
}
