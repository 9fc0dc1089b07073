/*
 * Handles the positive button of a delete confirmation for one list row: it works out which
 * section of MultiCalendarCreate's list the stored position falls in, removes the matching item
 * from that section's collection, switches the screen into editing and refreshes the adapter.
 */
package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

/**
 * Removes the entry at the list position after the user confirmed, and starts editing so the
 * change can be saved.
 */
class ConfirmDeleteItemListener implements DialogInterface.OnClickListener {
    final MultiCalendarCreate activity;
    final int position;

    ConfirmDeleteItemListener(MultiCalendarCreate activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index checks run in order and the first match wins, so one confirmation removes from
        // at most one collection.
        if (this.activity.isCalendarIndex(this.position)) {
            this.activity.removeItem(this.activity.calendarItems, this.activity.getCalendarItem(this.position));
        } else if (this.activity.isWeiboIndex(this.position)) {
            this.activity.removeItem(this.activity.weiboItems, this.activity.getWeiboItem(this.position));
        } else if (this.activity.isContactIndex(this.position)) {
            this.activity.removeItem(this.activity.contactItems, this.activity.getContactItem(this.position));
        } else if (this.activity.isPhoneIndex(this.position)) {
            WeiboFriend item = this.activity.getPhoneItem(this.position);
            this.activity.removeItem(this.activity.phoneContactItems, item);
            // Phone entries are also dropped from newPhoneItems by their uid.
            this.activity.newPhoneItems.remove(item.getUid());
        }
        if (!this.activity.editing) {
            this.activity.editing = true;
            this.activity.updateHeaderButtons();
        }
        // Runs even when no section matched, so the list redraws in every case.
        this.activity.adapter.notifyDataSetChanged();
    }
}
