/*
 * Callback that receives a change code and the number of affected messages from MessageCenter and
 * MessageLoader.
 */
package com.sollerix.android.calendar365.messagebox;

public interface MessageChangeListener {
	public void onMessageChanged(int type, int count);
}
