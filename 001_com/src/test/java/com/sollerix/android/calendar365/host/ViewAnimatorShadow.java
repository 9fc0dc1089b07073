package com.sollerix.android.calendar365.host;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host part: lets the framework's own ViewAnimator run. Robolectric's stock shadow keeps the
 * shown child in a field of its own, so ViewSwitcher.getNextView (not shadowed) always answers
 * the same page and the views' date changes fill the page that is not shown.
 */
@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
