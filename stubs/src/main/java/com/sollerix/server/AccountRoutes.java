package com.sollerix.server;

/** Part of the replacement server: the endpoints for accounts, sign-in, binding (issue: accounts). */
class AccountRoutes {

	void register(ReplacementServer server) {
	}
}
