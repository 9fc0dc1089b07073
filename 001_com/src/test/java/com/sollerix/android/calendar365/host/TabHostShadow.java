package com.sollerix.android.calendar365.host;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host part: lets the framework's own TabHost run (Robolectric's stock shadow keeps tab specs
 * in a list and starts no tab content). Its constructor runs TabHost's body, which the view
 * shadow would otherwise replace.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {
	@RealObject
	TabHost real;
	private boolean constructing;

	@Override
	@Implementation
	protected void __constructor__(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		if (constructing) {
			super.__constructor__(context, attrs, defStyleAttr, defStyleRes);
			return;
		}
		constructing = true;
		Shadow.invokeConstructor(TabHost.class, real, ClassParameter.from(Context.class, context),
				ClassParameter.from(AttributeSet.class, attrs), ClassParameter.from(int.class, defStyleAttr),
				ClassParameter.from(int.class, defStyleRes));
	}
}
