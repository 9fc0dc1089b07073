package com.sollerix.android.calendar365.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host part: an activity started inside an ActivityGroup (a tab of the main screen) knows its
 * parent, as on a device; Robolectric's stock shadow answers only a parent set by a test.
 */
@Implements(Activity.class)
public class ActivityShadow extends ShadowActivity {
	@RealObject
	Activity real;

	@Override
	@Implementation
	protected Activity getParent() {
		Activity parent = super.getParent();
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(real, "mParent");
	}
}
