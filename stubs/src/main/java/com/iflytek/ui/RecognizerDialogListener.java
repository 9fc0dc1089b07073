/*
 * Stand-in for the iFlytek speech SDK's recognizer listener, implemented by the app's editors: onResults gets the
 * recognized pieces (isLast on the final batch), onEnd ends a session, with null or the error that ended it.
 */
package com.iflytek.ui;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public interface RecognizerDialogListener {

	void onResults(ArrayList<RecognizerResult> results, boolean isLast);

	void onEnd(SpeechError error);
}
