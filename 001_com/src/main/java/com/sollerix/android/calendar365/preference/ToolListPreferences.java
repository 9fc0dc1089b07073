/*
 * Keeps a tool-list version string (default "0") and the last tuijian time in
 * "tool_list_preference". getTuijianTime returns 0 until updateTuijianTime stores the current
 * milliseconds.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class ToolListPreferences {
    private SharedPreferences prefs;

    public ToolListPreferences(Context context) {
        this.prefs = context.getSharedPreferences("tool_list_preference", Context.MODE_PRIVATE);
    }

    public String getVersion() {
        // The version is kept as a String, so comparing it is textual unless callers parse it.
        return prefs.getString("version", "0");
    }

    public void setVersion(String version) {
        prefs.edit().putString("version", version).commit();
    }

    public long getTuijianTime() {
        return prefs.getLong("tuijian", 0);
    }

    public void updateTuijianTime() {
        prefs.edit().putLong("tuijian", System.currentTimeMillis()).commit();
    }
}
