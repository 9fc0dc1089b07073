/*
 * Handles clicks on the first-day-of-week toggle in the settings list. It flips the first_day
 * value between 0 and 1 in the shared preferences, restyles the two labels and row background, and
 * broadcasts the firstday change action.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

class FirstDayClickListener implements View.OnClickListener {
    final SettingsAdapter adapter;
    final SharedPreferences setting;
    final SharedPreferences.Editor editor;

    FirstDayClickListener(SettingsAdapter adapter, SharedPreferences setting, SharedPreferences.Editor editor) {
        this.adapter = adapter;
        this.setting = setting;
        this.editor = editor;
    }
    public void onClick(View v) {
        int sd = setting.getInt("first_day", 0);
        TextView firstLabel = (TextView)v.findViewById(R.id.firstLabelTextView);
        TextView secondLabel = (TextView)v.findViewById(R.id.secondLabelTextView);
        // 1 - sd turns 0 into 1 and 1 into 0. A stored 2 would give -1, match no case and still be
        // written.
        sd = 1 - sd;
        // 0 highlights the second label on itemBgSelected, and 1 highlights the first label on
        // itemBgTop. This is the same mapping SettingsAdapter uses when it draws row 1.
        switch (sd) {
            case 0:
                firstLabel.setTextColor(adapter.setup.colorNormal);
                secondLabel.setTextColor(adapter.setup.colorSelected);
                v.setBackgroundDrawable(adapter.setup.itemBgSelected);
                break;
            case 1:
                firstLabel.setTextColor(adapter.setup.colorSelected);
                secondLabel.setTextColor(adapter.setup.colorNormal);
                v.setBackgroundDrawable(adapter.setup.itemBgTop);
                break;
        }
        editor.putInt("first_day", sd);
        // commit writes synchronously, so the value is stored before the broadcast goes out.
        editor.commit();
        adapter.setup.sendBroadcast(new Intent("when.action.firstday.change"));
    }
}
