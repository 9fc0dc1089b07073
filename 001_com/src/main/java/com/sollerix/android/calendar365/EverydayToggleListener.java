/*
 * Handles clicks on the every-day-show toggle row in the settings list. It flips the flag in
 * IndexPreferences, restyles the two labels and the row background, and broadcasts the index
 * everyday change action.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sollerix.android.calendar365.preference.IndexPreferences;

class EverydayToggleListener implements View.OnClickListener {
    final SettingsAdapter adapter;

    EverydayToggleListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }
    public void onClick(View v) {
        final TextView firstLabel = (TextView)v.findViewById(R.id.firstLabelTextView);
        final TextView secondLabel = (TextView)v.findViewById(R.id.secondLabelTextView);
        final IndexPreferences indexPref = new IndexPreferences(adapter.setup);
        // The flag is flipped and then read back to choose the style, so the style follows the
        // stored value.
        indexPref.setEveryDayShow(!indexPref.isEveryDayShow());
        // Off uses the colorBackground first label with itemBgMiddle, and on uses colorBorder
        // labels with itemBgBottom. This is the reverse sense of the holiday and notify toggles,
        // and it matches SettingsAdapter's row 2.
        if (!indexPref.isEveryDayShow()) {
            firstLabel.setTextColor(adapter.setup.colorBackground);
            secondLabel.setTextColor(adapter.setup.colorBorder);
            v.setBackgroundDrawable(adapter.setup.itemBgMiddle);
        } else {
            firstLabel.setTextColor(adapter.setup.colorBorder);
            secondLabel.setTextColor(adapter.setup.colorBorder);
            v.setBackgroundDrawable(adapter.setup.itemBgBottom);
        }
        // Sent after the preference is written, so any receiver reads the new value.
        adapter.setup.sendBroadcast(new Intent("when.action.index.everyday.change"));
    }
}
