package com.sollerix.server;

/** Part of the replacement server: the endpoints for the update check, theme and widget lists and APK downloads (issue: settings). */
class UpdateRoutes {

	void register(ReplacementServer server) {
	}
}
