/*
 * Callback contract for receiving the Context that an object is attached to.
 */
package com.sollerix.android.calendar365;

import android.content.Context;

public interface ContextCallback {
	public void onAttach(Context context);
}
