/*
 * Callback that MessageCenter.setUsing calls with the flag it has just persisted.
 */
package com.sollerix.android.calendar365.messagebox;

public interface UsingListener {
	public void onUsingChanged(boolean using);
}
