package com.sollerix.server;

/** Part of the replacement server: the endpoints for subscriptions and public calendars (issue: subscriptions). */
class SubscriptionRoutes {

	void register(ReplacementServer server) {
	}
}
