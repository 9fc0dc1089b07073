package com.sollerix.android.calendar365.host;

import android.telephony.SmsManager;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Host part: a phone's SMS service splits a long text into parts (67 characters each for
 * Chinese text); Robolectric has no SMS service and throws instead.
 */
@Implements(SmsManager.class)
public class SmsManagerShadow extends ShadowSmsManager {
	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		for (int i = 0; i < text.length(); i += 67)
			parts.add(text.substring(i, Math.min(text.length(), i + 67)));
		return parts;
	}
}
