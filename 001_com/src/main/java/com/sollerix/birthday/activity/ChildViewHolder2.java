/*
 * Holds the views of one friend row, stored as the row's tag so FriendListAdapter.getChildView can
 * reuse it without new lookups.
 */
package com.sollerix.birthday.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder2 {
    TextView nameView;
    ImageView checkBox;
    ImageView avatarView;
    final FriendListAdapter adapter;

    ChildViewHolder2(FriendListAdapter adapter) {
        this.adapter = adapter;
    }
}
