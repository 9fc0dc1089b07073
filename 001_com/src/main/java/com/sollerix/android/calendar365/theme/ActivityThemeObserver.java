/*
 * Forwards each theme-change notification from the ThemeObserver callback to the ThemeActivity it
 * was built for.
 */
package com.sollerix.android.calendar365.theme;

class ActivityThemeObserver extends ThemeObserver {
    final ThemeActivity activity;

    ActivityThemeObserver(ThemeActivity activity) {
        super();
        this.activity = activity;
    }

    public void onThemeChanged() {
        activity.onThemeChanged();
    }
}
