/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * one sync item: key, state (N new, U updated, D deleted, or unset), type and content.
 */
package com.gallavio.syncml.spds;

public class k {

	public static final char STATE_UNSET = ' ';

	private String key;
	private char state = STATE_UNSET;
	private String type;
	private byte[] content;

	public k(String key) {
		this.key = key;
	}

	public String a() {
		return key;
	}

	public void a(String newKey) {
		key = newKey;
	}

	public void a(char state) {
		this.state = state;
	}

	public void b(String type) {
		this.type = type;
	}

	public void a(byte[] content) {
		this.content = content;
	}

	public byte[] h() {
		return content;
	}

	public char getState() {
		return state;
	}

	public String getType() {
		return type;
	}
}
