package com.sollerix.android.calendar365.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host part: the framework's own TabSpec (indicator and content strategies) runs. */
@Implements(TabHost.TabSpec.class)
public class TabSpecShadow {
}
