/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the report of one source's sync. h() lists the statuses the server gave to the items the
 * client sent, g() the statuses the client gave to the items the server sent (keys are local
 * keys in both).
 */
package com.gallavio.syncml.spds;

import java.util.Enumeration;
import java.util.Vector;

public class p {

	private final Vector<f> sent = new Vector<f>();
	private final Vector<f> received = new Vector<f>();

	public Enumeration h() {
		return sent.elements();
	}

	public Enumeration g() {
		return received.elements();
	}

	public void addSent(f status) {
		sent.add(status);
	}

	public void addReceived(f status) {
		received.add(status);
	}
}
