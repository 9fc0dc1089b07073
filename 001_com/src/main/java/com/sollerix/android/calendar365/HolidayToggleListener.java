/*
 * Handles clicks on the holiday toggle row in the settings list. It flips is_open in the
 * holiday_color_preference file, restyles the labels and row background, and broadcasts a change.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

class HolidayToggleListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final SharedPreferences holidaySetting;
    final SharedPreferences.Editor editor;

    HolidayToggleListener(SettingsAdapter adapter, SharedPreferences holidaySetting, SharedPreferences.Editor editor) {
        this.adapter = adapter;
        this.holidaySetting = holidaySetting;
        this.editor = editor;
    }
    public void onClick(View v) {
        TextView firstLabel = (TextView)v.findViewById(R.id.firstLabelTextView);
        TextView secondLabel = (TextView)v.findViewById(R.id.secondLabelTextView);
        // A missing key counts as true, the same default SettingsAdapter uses when it draws this
        // row, so the first click turns it off.
        boolean isOpen = holidaySetting.getBoolean("is_open", true);
        isOpen = !isOpen;
        // Open uses the colorBackground first label on itemBgMiddle, and closed uses colorBorder
        // labels on itemBgBottom.
        if(isOpen){
            firstLabel.setTextColor(adapter.setup.colorBackground);
            secondLabel.setTextColor(adapter.setup.colorBorder);
            v.setBackgroundDrawable(adapter.setup.itemBgMiddle);
        }else{
            firstLabel.setTextColor(adapter.setup.colorBorder);
            secondLabel.setTextColor(adapter.setup.colorBorder);
            v.setBackgroundDrawable(adapter.setup.itemBgBottom);
        }
        editor.putBoolean("is_open", isOpen);
        editor.commit();
        // Sends the same firstday change action as the first-day toggle rather than an action of
        // its own.
        adapter.setup.sendBroadcast(new Intent("when.action.firstday.change"));
    }
}
