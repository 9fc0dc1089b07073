/*
 * Animation listener that acts only when an animation ends: it posts a DelayedRefresh that runs
 * 200 ms later on a Handler.
 */
package com.sollerix.android.calendar365;

import android.os.Handler;
import android.view.animation.Animation;

class AnimationEndRefresher implements Animation.AnimationListener {
    final CalendarWeek week;

    AnimationEndRefresher(CalendarWeek week) {
        this.week = week;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // new Handler() binds to the calling thread's looper, so the refresh runs on that thread.
        new Handler().postDelayed(new DelayedRefresh(this), 200);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
