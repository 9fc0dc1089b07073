/*
 * Holder for a group row's letter text view and header layout, plus the friends expandable adapter
 * given at construction.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.widget.LinearLayout;
import android.widget.TextView;

class GroupViewHolder {

    TextView letterView;

    LinearLayout headerBar;
    
    final FriendsExpandableAdapter adapter;

    GroupViewHolder(FriendsExpandableAdapter friendsexpandableadapter) {
        adapter = friendsexpandableadapter;
    }
}
