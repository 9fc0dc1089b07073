package com.sollerix.server;

/** Part of the replacement server: the endpoints for holiday and solar-term downloads (issue: holidays). */
class HolidayRoutes {

	void register(ReplacementServer server) {
	}
}
