package com.sollerix.server;

/** Part of the replacement server: the endpoints for the tools centre: the tool list and plugin downloads (issue: tools). */
class ToolsRoutes {

	void register(ReplacementServer server) {
	}
}
