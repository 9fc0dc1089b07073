package com.sollerix.android.calendar365.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Host part: TabActivity.getTabHost() returns the TabHost of the layout, as on a device. */
@Implements(TabActivity.class)
public class TabActivityShadow extends ActivityShadow {
}
