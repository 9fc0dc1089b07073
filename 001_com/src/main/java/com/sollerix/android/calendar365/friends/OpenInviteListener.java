/*
 * Opens InviteContact from FindFriend so the user can pick phone contacts to invite.
 */
package com.sollerix.android.calendar365.friends;

import android.content.Intent;
import android.view.View;

class OpenInviteListener implements View.OnClickListener {
  final FindFriend main;
  
  OpenInviteListener(FindFriend main) {
    this.main = main;
  }
  
  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.setClass(main, InviteContact.class);
    main.startActivity(intent);
  }
}
