/*
 * Stores notification and update switches in "notify_preference": a timestamp, paired enable and
 * disable methods for the app, widget, holiday, solar-term, tool and push-tool flags, and a push
 * time. Each enable or disable call commits true or false for its key. The getters supply defaults
 * for keys that were never written.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class NotifyPreferences {
    private SharedPreferences prefs;

    public NotifyPreferences(Context context) {
        this.prefs = context.getSharedPreferences("notify_preference", Context.MODE_PRIVATE);
    }

    public long getTimestamp() {
        // Returns 0 until setTimestamp has stored a value.
        return prefs.getLong("timestamp", 0);
    }

    public void setTimestamp(long timestamp) {
        prefs.edit().putLong("timestamp", timestamp).commit();
    }

    public void enableAppUpdate() {
        prefs.edit().putBoolean("appUpdate", true).commit();
    }

    public void disableAppUpdate() {
        prefs.edit().putBoolean("appUpdate", false).commit();
    }

    /**
     * appUpdate defaults to false. widgetUpdate, toolUpdate and pushTool default to true until
     * their disable method is called.
     */
    public boolean isAppUpdate() {
        return prefs.getBoolean("appUpdate", false);
    }

    public void enableWidgetUpdate() {
        prefs.edit().putBoolean("widgetUpdate", true).commit();
    }

    public void disableWidgetUpdate() {
        prefs.edit().putBoolean("widgetUpdate", false).commit();
    }

    public boolean isWidgetUpdate() {
        return prefs.getBoolean("widgetUpdate", true);
    }

    public void enableHoliday() {
        prefs.edit().putBoolean("holiday", true).commit();
    }

    public void disableHoliday() {
        prefs.edit().putBoolean("holiday", false).commit();
    }

    public void enableSolarTerm() {
        prefs.edit().putBoolean("solarTerm", true).commit();
    }

    public void disableSolarTerm() {
        prefs.edit().putBoolean("solarTerm", false).commit();
    }

    public void enableToolUpdate() {
        prefs.edit().putBoolean("toolUpdate", true).commit();
    }

    public void disableToolUpdate() {
        prefs.edit().putBoolean("toolUpdate", false).commit();
    }

    public boolean isToolUpdate() {
        return prefs.getBoolean("toolUpdate", true);
    }

    public void enablePushTool() {
        prefs.edit().putBoolean("pushTool", true).commit();
    }

    public void disablePushTool() {
        prefs.edit().putBoolean("pushTool", false).commit();
    }

    public boolean isPushTool() {
        return prefs.getBoolean("pushTool", true);
    }

    public void updatePushTime() {
        // Stores the wall-clock milliseconds at the moment of the call.
        prefs.edit().putLong("pushTime", System.currentTimeMillis()).commit();
    }
}
