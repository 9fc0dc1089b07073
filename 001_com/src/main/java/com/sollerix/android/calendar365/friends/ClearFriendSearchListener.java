/*
 * Clears the FriendManager search box on click by setting its text to an empty string.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class ClearFriendSearchListener implements View.OnClickListener {
  final FriendManager main;
  ClearFriendSearchListener(FriendManager parent) {
    this.main = parent;
  }
  public void onClick(View v) {
    main.searchEdit.setText("");
  }
}
