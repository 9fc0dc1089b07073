/*
 * Part of the stand-in for the Baidu location SDK: posted by the client (e) to report the last known position, or "no fix", on the main thread.
 */
package com.baidu.location;

class NoFixReport implements Runnable {

	final e client;

	NoFixReport(e client) {
		this.client = client;
	}

	public void run() {
		client.reportNoFix();
	}
}
