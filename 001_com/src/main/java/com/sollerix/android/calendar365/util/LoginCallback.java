/*
 * LoginTask reports through this callback whether sign-in succeeded: true only for an "ok" result.
 */
package com.sollerix.android.calendar365.util;

public interface LoginCallback {
	void onResult(boolean status);
}
