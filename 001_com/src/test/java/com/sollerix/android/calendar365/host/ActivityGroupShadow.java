package com.sollerix.android.calendar365.host;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Host part: ActivityGroup keeps its LocalActivityManager's children, as on a device. */
@Implements(ActivityGroup.class)
public class ActivityGroupShadow extends ActivityShadow {
}
