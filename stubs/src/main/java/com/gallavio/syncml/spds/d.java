/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the device description sent with each sync (manufacturer, model, platform, build, device id)
 * and the largest message size.
 */
package com.gallavio.syncml.spds;

public class d {

	public String b = "";
	public String c = "";
	public String f = "";
	public String g = "";
	public String h = "";
	public boolean k;
	public boolean l;
	public boolean m;

	private int maxMessageSize = 65536;

	public d() {
	}

	public void a(int maxMessageSize) {
		this.maxMessageSize = maxMessageSize;
	}

	public int getMaxMessageSize() {
		return maxMessageSize;
	}
}
