/*
 * View click listener holding the friends expandable adapter; its onClick body is empty, so clicks
 * have no effect.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.view.View;

class GroupViewClickListener implements View.OnClickListener {

    final FriendsExpandableAdapter adapter;

    GroupViewClickListener(FriendsExpandableAdapter friendsexpandableadapter) {
        adapter = friendsexpandableadapter;
    }

    public void onClick(View view) {
    }
}
