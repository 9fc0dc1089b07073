/*
 * Base activity for theme updates. onCreate registers its observer with ThemeRegistry and calls
 * onThemeChanged once, so the current theme applies at creation, and onDestroy unregisters it.
 * onPause and onResume report to the MobclickAgent and StatService agents, and onResume also logs
 * a PageVisit event named by the local class name.
 */
package com.sollerix.android.calendar365.theme;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public abstract class ThemeActivity extends Activity {

	/**
	 * The same object is passed to register and unregister.
	 */
	ThemeObserver themeObserver = new ActivityThemeObserver(ThemeActivity
			.this);
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Called at creation and on each theme notification.
	 */
	protected abstract void onThemeChanged();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeRegistry.getInstance().registerObserver(themeObserver);
		themeObserver.onThemeChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ThemeRegistry.getInstance().unregisterObserver(themeObserver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		MobclickAgent.onEvent(this, "PageVisit", this.getLocalClassName());
		StatService.onResume(this);
	}
}
