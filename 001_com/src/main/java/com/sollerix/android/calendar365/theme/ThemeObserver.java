/*
 * Turns any java.util.Observer notification, whatever its data, into one onThemeChanged call.
 */
package com.sollerix.android.calendar365.theme;

import java.util.Observable;
import java.util.Observer;

public abstract class ThemeObserver implements Observer {

	public abstract void onThemeChanged();

	public void update(Observable observable, Object data) {
		onThemeChanged(); 
	}
}
