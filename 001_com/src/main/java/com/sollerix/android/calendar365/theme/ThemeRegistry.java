package com.sollerix.android.calendar365.theme;

import java.util.Observable;
import java.util.Observer;

/**
 * Keeps the theme observers of the open screens. A skin change calls setChanged() and
 * notifyObservers(), and each observer redraws with the new skin.
 */
public class ThemeRegistry extends Observable {

	private static ThemeRegistry instance = null;

	public static synchronized ThemeRegistry getInstance() {
		if (instance == null)
			instance = new ThemeRegistry();
		return instance;
	}

	public void registerObserver(Observer observer) {
		addObserver(observer);
	}

	public void unregisterObserver(Observer observer) {
		deleteObserver(observer);
	}

	@Override
	public synchronized void setChanged() {
		super.setChanged();
	}

	/**
	 * Drops every observer and the shared instance when the app leaves.
	 */
	public synchronized void release() {
		deleteObservers();
		instance = null;
	}
}
