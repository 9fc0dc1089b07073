package com.sollerix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Set;

/**
 * Part of the replacement server: the notify service the app's background service polls
 * (q.do?ts=<time of the last answer>, Basic credentials). It answers the kinds of change since
 * that time ("u": recorded in the store by the other groups, and "client_update" after a newer
 * release was published), the time of this answer ("t") and the minutes until the next poll ("w");
 * a wrong password gets "wrongpass".
 */
class NotifyRoutes {
	static final int POLL_MINUTES = 60;

	void register(ReplacementServer server) {
		server.route("/q.do", request -> {
			Store.Account account = request.account();
			if (account == null)
				return Reply.text("wrongpass");
			long since = request.param("ts") == null ? 0 : Long.parseLong(request.param("ts"));
			long now = System.currentTimeMillis();
			Set<String> types = request.server.store.noticesSince(account.userId, since);
			if (UpdateRoutes.published(request.server.store).releasedAt > since)
				types.add("client_update");
			JSONObject answer = new JSONObject();
			answer.put("w", POLL_MINUTES);
			answer.put("t", now);
			answer.put("u", new JSONArray(types));
			return Reply.json(answer);
		});
	}
}
