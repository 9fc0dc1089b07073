/*
 * Click listener that deliberately does nothing, for FriendDetail views that should swallow
 * clicks.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  final FriendDetail main;

  NoOpClickListener(FriendDetail main) {
    this.main = main;
  }

  @Override
  public void onClick(View v) {
    // do nothing
  }
}
