/*
 * Implemented by objects that rebuild their content when refresh is called.
 */
package com.sollerix.android.calendar365.view;

public interface Refreshable {
	public void refresh();
}
