/*
 * Tracks, in the "intro_preference" file, whether the intro should still be shown and a bound file
 * path. is_show starts true, and markIntroShown sets it to false; no method here sets it back.
 * getBindFile returns null until setBindFile is called.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class IntroPreferences {
    private SharedPreferences prefs;

    public IntroPreferences(Context context) {
        this.prefs = context.getSharedPreferences("intro_preference", Context.MODE_PRIVATE);
    }

    public void setBindFile(String filePath) {
        prefs.edit().putString("bind_file", filePath).commit();
    }

    public boolean isIntroShow() {
        return prefs.getBoolean("is_show", true);
    }

    public void markIntroShown() {
        prefs.edit().putBoolean("is_show", false).commit();
    }

    public String getBindFile() {
        return prefs.getString("bind_file", null);
    }
}
