package com.sollerix.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement server: the holiday download host. It serves the files published under
 * /dl/android/tools/holiday/: the database of a holiday category (HolidayDownloadTask fetches a
 * category's db_url) and the pictures of holiday descriptions (ImageLoadTask). The published files
 * are the store's area "holiday", a map from file name to content, which starts with the 二十四节气
 * database solarterm.db; a file not published there is answered with 404.
 */
class HolidayRoutes {

	static final String PREFIX = "/dl/android/tools/holiday/";

	void register(ReplacementServer server) {
		server.routePrefix(PREFIX, HolidayRoutes::file);
		// The category database that the app's own holiday list (standard.db) offers is there from the start.
		Map<String, byte[]> files = server.store.area("holiday", ConcurrentHashMap::new);
		try (InputStream in = HolidayRoutes.class.getResourceAsStream("holiday/solarterm.db")) {
			files.put("solarterm.db", in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static Reply file(Request request) {
		Map<String, byte[]> files = request.server.store.area("holiday", ConcurrentHashMap::new);
		String name = request.path.substring(PREFIX.length());
		byte[] data = files.get(name);
		if (data == null)
			return Reply.status(404, "no such file: " + name);
		return Reply.bytes(data, name.endsWith(".png") ? "image/png" : "application/octet-stream");
	}
}
