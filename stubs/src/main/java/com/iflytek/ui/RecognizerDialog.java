/*
 * Stand-in for the iFlytek speech SDK's recognizer dialog. The vendor's recognition engine (a cloud service) cannot
 * be had, so there is no engine: the constructor, setListener, setEngine and setSampleRate keep what they are given,
 * and show() ends the session at once, reporting a SpeechError (no engine) to the listener's onEnd on the main
 * thread. No results are ever delivered.
 */
package com.iflytek.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

public class RecognizerDialog {

	final Context context;
	final String params;
	RecognizerDialogListener listener;
	String engine;
	SpeechConfig.RATE sampleRate;

	public RecognizerDialog(Context context, String params) {
		this.context = context;
		this.params = params;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		this.sampleRate = rate;
	}

	public void show() {
		new Handler(Looper.getMainLooper()).post(new NoEngineReport(this));
	}

	void reportNoEngine() {
		if (listener != null)
			listener.onEnd(new SpeechError(SpeechError.ERROR_NO_ENGINE, "no speech recognition engine for engine " + engine));
	}
}
