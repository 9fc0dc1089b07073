package com.sollerix.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the replacement server: shared schedules. share_schedule.do (Basic credentials) keeps
 * the schedule the app posts (its protobuf bytes) and answers, as a JSON string, the link the
 * app puts in its invitation; the link (/k/<key>) gives the schedule back.
 */
class ShareRoutes {
	static final String LINK_HOST = "http://m.schedule-service.example";

	static class Shares {
		final Map<Long, byte[]> schedules = new ConcurrentHashMap<Long, byte[]>();
		final AtomicLong nextKey = new AtomicLong(1);
	}

	void register(ReplacementServer server) {
		server.route("/schedule/share_schedule.do", request -> {
			if (request.account() == null)
				return Reply.json("{\"state\":\"wrongpass\"}");
			Shares shares = request.server.store.area("share", Shares::new);
			long key = shares.nextKey.getAndIncrement();
			shares.schedules.put(key, request.body);
			return Reply.json("\"" + LINK_HOST + "/k/" + key + "\"");
		});
		server.routePrefix("/k/", request -> {
			Shares shares = request.server.store.area("share", Shares::new);
			byte[] schedule = shares.schedules.get(Long.parseLong(request.path.substring(3)));
			return schedule == null ? Reply.status(404, "no such schedule") : Reply.bytes(schedule, "application/x-protobuf");
		});
	}
}
