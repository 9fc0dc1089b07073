/*
 * Keeps note display settings in "note_preference": how many days ahead deadlines show (default
 * 3), whether high-priority and near-deadline notes show today (both default true), and a one-way
 * shortcut alert flag. clearPreferences wipes the whole file, so every getter here returns to its
 * default afterwards.
 */
package com.sollerix.android.calendar365.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class NotePreferences {
    private SharedPreferences prefs;

    public NotePreferences(Context context) {
        this.prefs = context.getSharedPreferences("note_preference", Context.MODE_PRIVATE);
    }

    public void setDeadlineShowDays(int days) {
        // Uses an explicit Editor, which is equivalent to the chained edit().put…().commit() form
        // used elsewhere in this package.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("note_deadline_show_days", days);
        editor.commit();
    }

    public void setHighPriorityShowToday(boolean isHighPriorityShowToday) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("note_high_priority_show_today", isHighPriorityShowToday);
        editor.commit();
    }

    public boolean isHighPriorityShowToday() {
        return prefs.getBoolean("note_high_priority_show_today", true);
    }

    public void setNearlyDeadlineShowToday(boolean isNearlyDeadlineShowToday) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("note_nearly_deadline_show_today", isNearlyDeadlineShowToday);
        editor.commit();
    }

    public boolean isNearlyDeadlineShowToday() {
        return prefs.getBoolean("note_nearly_deadline_show_today", true);
    }

    public int getDeadlineShowDays() {
        return prefs.getInt("note_deadline_show_days", 3);
    }

    public boolean isShortcutAlertShow() {
        return prefs.getBoolean("is_shortcut_alert_show", true);
    }

    /**
     * Only sets the flag to false; in this class, clearPreferences is the only way it reads as
     * true again.
     */
    public void hideShortcutAlert() {
        prefs.edit().putBoolean("is_shortcut_alert_show", false).commit();
    }

    public void clearPreferences() {
        prefs.edit().clear().commit();
    }
}
