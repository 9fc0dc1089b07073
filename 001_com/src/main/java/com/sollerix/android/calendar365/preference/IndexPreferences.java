/*
 * Holds one flag, is_every_day_show, in the "index_preference" file. It reads as true until
 * setEveryDayShow(false) is committed.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class IndexPreferences {
    private SharedPreferences prefs;

    public IndexPreferences(Context context) {
        this.prefs = context.getSharedPreferences("index_preference", Context.MODE_PRIVATE);
    }

    public void setEveryDayShow(boolean isShow) {
        prefs.edit().putBoolean("is_every_day_show", isShow).commit();
    }

    public boolean isEveryDayShow() {
        return prefs.getBoolean("is_every_day_show", true);
    }
}
