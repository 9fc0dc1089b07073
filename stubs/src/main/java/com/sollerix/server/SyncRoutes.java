package com.sollerix.server;

/** Part of the replacement server: the endpoints for SyncML sync of the four sources (issue: sync). */
class SyncRoutes {

	void register(ReplacementServer server) {
	}
}
