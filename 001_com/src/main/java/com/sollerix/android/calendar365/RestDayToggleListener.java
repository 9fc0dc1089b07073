/*
 * Handles clicks on the rest-day notification toggle in the settings list. It flips the
 * notify-show flag in DefaultPreferences, restyles the row, shows or cancels today's notification
 * to match, and broadcasts the firstday change action.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollerix.android.calendar365.reminder.ReminderNotifier;
import com.sollerix.android.calendar365.preference.DefaultPreferences;

class RestDayToggleListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final DefaultPreferences holiday;

    RestDayToggleListener(SettingsAdapter adapter, DefaultPreferences holiday) {
        this.adapter = adapter;
        this.holiday = holiday;
    }
    public void onClick(View v) {
        TextView firstLabel = (TextView)v.findViewById(R.id.firstLabelTextView);
        TextView secondLabel = (TextView)v.findViewById(R.id.secondLabelTextView);
        // Flipped first and then read back, so the style and the notification both follow the
        // stored value.
        holiday.setNotifyShow(!holiday.isNotifyShow());
        if (holiday.isNotifyShow()) {
            firstLabel.setTextColor(adapter.setup.colorBackground);
            secondLabel.setTextColor(adapter.setup.colorBorder);
            v.setBackgroundDrawable(adapter.setup.itemBgMiddle);
            // Turning the flag on posts today's notification at once, and turning it off cancels
            // it, so the notification matches the flag without waiting for another trigger.
            ReminderNotifier.showTodayNotification(adapter.setup);
        } else {
            firstLabel.setTextColor(adapter.setup.colorBorder);
            secondLabel.setTextColor(adapter.setup.colorBorder);
            v.setBackgroundDrawable(adapter.setup.itemBgBottom);
            ReminderNotifier.cancelTodayNotification(adapter.setup);
        }

        adapter.setup.sendBroadcast(new Intent("when.action.firstday.change"));
    }
}
