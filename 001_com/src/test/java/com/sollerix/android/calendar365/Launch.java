package com.sollerix.android.calendar365;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sollerix.android.calendar365.preference.IntroPreferences;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: starts the program as the launcher does and follows the screens it opens. */
public final class Launch {

	private Launch() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Marks the app as started before at this version, so that no first-run guide comes. */
	public static void returningUser() {
		app().getSharedPreferences("default_preference", 0).edit().putInt("version", 3).commit();
		new IntroPreferences(app()).markIntroShown();
	}

	/** Starts the launcher activity of the manifest and lets its delayed tab set-up run. */
	public static CalendarMain main() {
		return main(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
	}

	public static CalendarMain main(Intent intent) {
		CalendarMain main = Robolectric.buildActivity(CalendarMain.class, intent).setup().get();
		idle(600);
		return main;
	}

	/** The activity shown in the main screen's current tab. */
	public static Activity tab(CalendarMain main) {
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs what is due on the main looper, after letting the given time pass. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs the main looper, letting background threads and tasks work, until the condition holds;
	 * fails naming what was waited for when it doesn't within the time given.
	 */
	public static void until(String what, long millis, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + millis;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("timed out waiting for " + what);
				idle(20);
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The intent of the activity the app started last (from any screen), or null. */
	public static Intent started() {
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Starts, as the system would, the activity the app asked for last, and returns it. */
	public static <T extends Activity> T follow(Class<T> expected) {
		Intent intent = started();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("expected " + expected.getName() + " to be started, got " + intent);
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		idle(0);
		return activity;
	}
}
