/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the status of one item of a sync: key, command ("Add", "Replace", "Delete") and status code.
 */
package com.gallavio.syncml.spds;

public class f {

	private final String key;
	private final String command;
	private final int status;

	public f(String key, String command, int status) {
		this.key = key;
		this.command = command;
		this.status = status;
	}

	public String a() {
		return key;
	}

	public String b() {
		return command;
	}

	public int c() {
		return status;
	}
}
