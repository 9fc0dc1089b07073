/*
 * Handles the negative button of the delete-friend confirmation dialog by doing nothing, so the
 * dialog simply closes.
 */
package com.sollerix.android.calendar365.friends;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
  final DeleteFriendClickListener parent;
  CancelDialogListener(DeleteFriendClickListener parent) {
    this.parent = parent;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // do nothing
  }
}
