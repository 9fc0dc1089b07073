/*
 * Stand-in for the iFlytek speech SDK's error: an exception with an error code, handed to the listener's onEnd.
 * Callers only print it (printStackTrace).
 */
package com.iflytek.speech;

public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	/** There is no speech recognition engine on this machine. */
	public static final int ERROR_NO_ENGINE = 1;

	final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}
}
