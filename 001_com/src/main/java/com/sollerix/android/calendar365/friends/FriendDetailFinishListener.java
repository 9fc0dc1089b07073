/*
 * Closes the FriendDetail screen when its back control is clicked.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class FriendDetailFinishListener implements View.OnClickListener {
  final FriendDetail main;

  FriendDetailFinishListener(FriendDetail main) {
    this.main = main;
  }

  @Override
  public void onClick(View v) {
    main.finish();
  }
}
