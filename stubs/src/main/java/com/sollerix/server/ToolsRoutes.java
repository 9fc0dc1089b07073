package com.sollerix.server;

/** Part of the replacement server: the endpoints for update check, list files, tools and widgets (issue: tools, settings). */
class ToolsRoutes {

	void register(ReplacementServer server) {
	}
}
