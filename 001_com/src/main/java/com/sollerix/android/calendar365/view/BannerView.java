package com.sollerix.android.calendar365.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad banner. The real banner is an ad service's view, which is not rebuilt here:
 * this is a plain empty View that takes the banner's place in the lists and shows nothing.
 */
public class BannerView extends View {

	public BannerView(Context context) {
		super(context);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
