/*
 * Part of the stand-in for the iFlytek speech SDK: posted by RecognizerDialog.show() to report "no engine" to the
 * listener on the main thread.
 */
package com.iflytek.ui;

class NoEngineReport implements Runnable {

	final RecognizerDialog dialog;

	NoEngineReport(RecognizerDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.reportNoEngine();
	}
}
