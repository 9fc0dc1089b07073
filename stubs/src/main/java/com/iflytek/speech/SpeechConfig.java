/*
 * Stand-in for the iFlytek speech SDK's configuration constants. Only the sample rate the app asks for is here:
 * RATE.rate16k (16 kHz).
 */
package com.iflytek.speech;

public class SpeechConfig {

	private SpeechConfig() {
	}

	public enum RATE {
		rate16k
	}
}
