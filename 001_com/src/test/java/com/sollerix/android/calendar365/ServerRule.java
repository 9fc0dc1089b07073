package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.server.ReplacementServer;

import org.junit.rules.ExternalResource;

/** Test helper: the replacement server on 127.0.0.1 at a free port, with the app pointed at it. */
public class ServerRule extends ExternalResource {
	public ReplacementServer server;

	@Override
	protected void before() throws Throwable {
		server = new ReplacementServer();
		System.setProperty(HttpHelper.SERVER_PROPERTY, server.start(0));
	}

	@Override
	protected void after() {
		System.clearProperty(HttpHelper.SERVER_PROPERTY);
		server.stop();
	}
}
