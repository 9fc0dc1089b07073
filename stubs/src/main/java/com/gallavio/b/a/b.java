/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the credentials sent to the sync server (user name and password).
 */
package com.gallavio.b.a;

public class b {

	String user = "";
	String password = "";

	public b() {
	}

	public void a(String user) {
		this.user = user;
	}

	public void b(String password) {
		this.password = password;
	}
}
