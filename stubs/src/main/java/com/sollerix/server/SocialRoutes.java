package com.sollerix.server;

/** Part of the replacement server: the endpoints for friends, messages, shared calendars, posting (issue: social). */
class SocialRoutes {

	void register(ReplacementServer server) {
	}
}
