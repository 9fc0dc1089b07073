/*
 * Single-method sink for recorder events: a state or event code plus optional data.
 */
package com.sollerix.android.calendar365.recorder;

public abstract interface RecorderCallback {

	public void onStateChanged(int state, Object data);
}
