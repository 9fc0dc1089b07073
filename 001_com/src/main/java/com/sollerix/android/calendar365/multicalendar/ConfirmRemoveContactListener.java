package com.sollerix.android.calendar365.multicalendar;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Removes every entry of the given map after the user confirmed; type is the kind of entries
 * ("-100", "-200", "-300" or "-400").
 */
class ConfirmRemoveContactListener implements DialogInterface.OnClickListener {
    final MultiCalendarCreate activity;
    final String type;
    final HashMap data;

    ConfirmRemoveContactListener(MultiCalendarCreate activity, String type, HashMap data) {
        this.activity = activity;
        this.type = type;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (Object item : new java.util.ArrayList(this.data.values())) {
            this.activity.removeItem(this.data, (WeiboFriend) item);
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
