/*
 * Holds the title and count views of one group header, kept as its tag by
 * FriendListAdapter.getGroupView.
 */
package com.sollerix.birthday.activity;

import android.widget.TextView;

class GroupViewHolder2 {
    TextView titleView;
    TextView countView;
    final FriendListAdapter adapter;

    GroupViewHolder2(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
