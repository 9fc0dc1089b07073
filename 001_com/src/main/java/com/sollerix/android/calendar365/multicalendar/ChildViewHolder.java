/*
 * Holder grouping the text, image and layout views of one child row, plus the friends expandable
 * adapter passed in at construction.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChildViewHolder {

    TextView nameView;

    ImageView avatarView;

    LinearLayout selectedBar;

    TextView subtitleView;

    TextView detailView;

    TextView statusView;
    
    final FriendsExpandableAdapter adapter;

    /**
     * Only adapter is set here; every view field stays null until the caller assigns it.
     */
    ChildViewHolder(FriendsExpandableAdapter friendsexpandableadapter) {
        adapter = friendsexpandableadapter;
    }
}
