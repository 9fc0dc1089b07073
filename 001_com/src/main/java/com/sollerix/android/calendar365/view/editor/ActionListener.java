/*
 * Callback interface with one method, onAction, that takes no arguments and returns nothing.
 */
package com.sollerix.android.calendar365.view.editor;

public interface ActionListener {
	public void onAction();
}
