/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * a source as the engine runs it: its id and the app's sync source.
 */
package com.gallavio.b.c;

public class a {

	private int id;
	private com.gallavio.syncml.a.a source;

	public a() {
	}

	public void a(int id) {
		this.id = id;
	}

	public void a(com.gallavio.syncml.a.a source) {
		this.source = source;
	}

	public int getId() {
		return id;
	}

	public com.gallavio.syncml.a.a getSource() {
		return source;
	}
}
