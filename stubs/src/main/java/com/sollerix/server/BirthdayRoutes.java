package com.sollerix.server;

/** Part of the replacement server: the endpoints for birthday blessing templates (issue: birthdays). */
class BirthdayRoutes {

	void register(ReplacementServer server) {
	}
}
