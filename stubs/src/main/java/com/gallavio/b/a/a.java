/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the engine configuration: credentials, device and the sync server address.
 *
 * The server address is a "*.example" placeholder. When the system property
 * "calendar365.server" holds a base URL (e.g. http://127.0.0.1:8080) it takes the place of the
 * placeholder's scheme and host, the same setting the app's net.HttpHelper reads.
 */
package com.gallavio.b.a;

import com.gallavio.syncml.spds.d;

public class a {

	public static final String SERVER_URL = "http://mapi.sync-service.example/sync";

	private final b credentials;
	private d device;
	private String url;

	public a(b credentials) {
		this.credentials = credentials;
	}

	/** Initialises the configuration with the default server and device. */
	public void b() {
		url = SERVER_URL;
		device = new d();
	}

	public void a(d device) {
		this.device = device;
	}

	public String getUser() {
		return credentials.user;
	}

	public String getPassword() {
		return credentials.password;
	}

	public d getDevice() {
		return device;
	}

	/** The server address, on the local replacement server when the setting is given. */
	public String getUrl() {
		String target = url == null ? SERVER_URL : url;
		String base = System.getProperty("calendar365.server");
		if (base == null || base.length() == 0)
			return target;
		if (base.endsWith("/"))
			base = base.substring(0, base.length() - 1);
		int start = target.indexOf("://") + 3;
		int end = target.indexOf('/', start);
		return base + (end < 0 ? "" : target.substring(end));
	}
}
