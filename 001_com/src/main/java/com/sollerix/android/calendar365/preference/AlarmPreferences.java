/*
 * Stores alarm settings in the private "alarm" SharedPreferences file: a default time, a ring path
 * and name, and pop-up and repeat flags. Each setter writes with commit(), and each getter returns
 * a fixed default when the key was never written.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollerix.android.calendar365.R;

/**
 * 闹钟配置
 */
public class AlarmPreferences {
    private Context context;
    private SharedPreferences prefs;

    public AlarmPreferences(Context context) {
        this.context = context;
        // Every getter and setter here uses this one file; the context is kept only to load the
        // default ring name resource in getAlertRingName.
        this.prefs = context.getSharedPreferences("alarm", Context.MODE_PRIVATE);
    }

    public int getDefaultTime() {
        // When unset the result is 9 × 3600 = 32400.
        return prefs.getInt("default_time", 9 * 3600);
    }

    public void setDefaultTime(int time) {
        prefs.edit().putInt("default_time", time).commit();
    }

    public void setAlertRingPath(String path) {
        prefs.edit().putString("alert_ring_path", path).commit();
    }

    public void setAlertPop(boolean isAlertPop) {
        prefs.edit().putBoolean("is_alert_pop", isAlertPop).commit();
    }

    public String getAlertRingPath() {
        return prefs.getString("alert_ring_path", "");
    }

    public void setAlertRingName(String ringName) {
        prefs.edit().putString("alert_ring_name", ringName).commit();
    }

    public void setAlertRepeat(boolean isAlertRepeat) {
        prefs.edit().putBoolean("is_alert_repeat", isAlertRepeat).commit();
    }

    public String getAlertRingName() {
        String name = prefs.getString("alert_ring_name",
                context.getString(R.string.default_ring_name));
        // A stored empty string also falls back to the resource name, so setAlertRingName("")
        // behaves like clearing the name.
        if (name.equals(""))
            return context.getString(R.string.default_ring_name);
        return name;
    }

    public boolean isAlertPop() {
        // Pop-up defaults to true, while repeat below defaults to false, until they are set.
        return prefs.getBoolean("is_alert_pop", true);
    }

    public boolean isAlertRepeat() {
        return prefs.getBoolean("is_alert_repeat", false);
    }
}
