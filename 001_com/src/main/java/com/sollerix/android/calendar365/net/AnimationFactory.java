package com.sollerix.android.calendar365.net;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Page slide animations: the new page pushes the old one out to the left (forward) or to the
 * right (back), each over 300 ms with a fade.
 */
public class AnimationFactory {

	private static final long DURATION = 300L;

	private static Animation push(float fromX, float toX, float fromAlpha, float toAlpha) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
				Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f));
		set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
		set.setDuration(DURATION);
		return set;
	}

	public static Animation pushLeftIn() {
		return push(1.0f, 0.0f, 0.0f, 1.0f);
	}

	public static Animation pushLeftOut() {
		return push(0.0f, -1.0f, 1.0f, 0.0f);
	}

	public static Animation pushRightIn() {
		return push(-1.0f, 0.0f, 0.0f, 1.0f);
	}

	public static Animation pushRightOut() {
		return push(0.0f, 1.0f, 1.0f, 0.0f);
	}
}
