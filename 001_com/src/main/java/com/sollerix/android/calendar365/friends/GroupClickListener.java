/*
 * Set by the adapter on each newly inflated group header view; its onClick does nothing.
 */
package com.sollerix.android.calendar365.friends;

import android.view.View;

class GroupClickListener
  implements View.OnClickListener
{
  final FriendListAdapter adapter;

  GroupClickListener(FriendListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public void onClick(View view)
  {
  }
}
