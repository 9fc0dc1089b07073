package com.sollerix.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the replacement server: the endpoints for the tools centre: the tool list
 * (ToolsList_v1.thm), the desktop widget list (WidgetList_*.thm), the tools pushed to the tool
 * strip (PushTools_android) and the files they name (plugin and widget APKs, icons), all under
 * /dl/android/ (issue: tools).
 */
public class ToolsRoutes {

	/** The store area of this group: what the lists hold and the files they point at. */
	public static class Data {
		/** Entries of the tool list: name, version, size, author, description, packagename, fileurl, thumb. */
		public final List<JSONObject> tools = new CopyOnWriteArrayList<JSONObject>();
		/** Entries of the widget list: name, version, kind, size, description, packagename, filename, fileurl, receiver, author, preview, thumb. */
		public final List<JSONObject> widgets = new CopyOnWriteArrayList<JSONObject>();
		/** Version of the tool list as a whole. */
		public volatile String toolListVersion = "1";
		/** Version of the widget list as a whole. */
		public volatile String widgetListVersion = "1";
		/** Pushed tool icons: pkg, title, imgUrl, webUrl, start, end ("yyyy-MM-dd HH:mm"), ... */
		public final List<JSONObject> pushTools = new CopyOnWriteArrayList<JSONObject>();
		/** Files by their path under /dl/android, e.g. "/tools/weather.apk". */
		public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
		/** Each list file as last served, for Last-Modified and If-Modified-Since. */
		final Map<String, Served> served = new ConcurrentHashMap<String, Served>();
	}

	static final String PREFIX = "/dl/android";

	/** The data of this group in a server's store. */
	public static Data data(Store store) {
		return store.area("tools", Data::new);
	}

	static Data data(Request request) {
		return data(request.server.store);
	}

	void register(ReplacementServer server) {
		server.route(PREFIX + "/tools/ToolsList_v1.thm", request -> {
			Data data = data(request);
			return listFile(request, new JSONObject().put("count", data.tools.size()).put("list", new JSONArray(data.tools))
					.put("version", data.toolListVersion));
		});
		for (String kind : new String[] { "all", "hdpi", "mdpi", "ldpi" })
			server.route(PREFIX + "/widgets/WidgetList_" + kind + ".thm", request -> {
				Data data = data(request);
				return listFile(request, new JSONObject().put("count", data.widgets.size())
						.put("list", new JSONArray(data.widgets)).put("version", data.widgetListVersion));
			});
		server.route(PREFIX + "/tools/PushTools_android", ToolsRoutes::pushTools);
		server.routePrefix(PREFIX + "/tools/", ToolsRoutes::file);
		server.routePrefix(PREFIX + "/widgets/", ToolsRoutes::file);
	}

	/** What a list file last held and since when (Last-Modified). */
	static class Served {
		final String text;
		final long since;

		Served(String text, long since) {
			this.text = text;
			this.since = since;
		}
	}

	/**
	 * A list file, stamped with the time its text last changed: a request naming that stamp in
	 * If-Modified-Since gets 304.
	 */
	static Reply listFile(Request request, JSONObject list) {
		String text = list.toString();
		Served served;
		synchronized (ToolsRoutes.class) {
			Map<String, Served> files = data(request).served;
			served = files.get(request.path);
			if (served == null || !served.text.equals(text)) {
				// Whole seconds, and later than the text before, so that every text has its own stamp.
				long now = System.currentTimeMillis() / 1000 * 1000;
				served = new Served(text, served == null ? now : Math.max(now, served.since + 1000));
				files.put(request.path, served);
			}
		}
		SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		String stamp = format.format(new Date(served.since));
		if (stamp.equals(request.header("If-Modified-Since")))
			return Reply.status(304, "");
		return Reply.text(text).header("Last-Modified", stamp);
	}

	/** The pushed tools; a request signed with a wrong password is refused. */
	static Reply pushTools(Request request) {
		if (request.header("Authorization") != null && request.account() == null)
			return Reply.status(401, "wrongpass");
		return Reply.json(new JSONArray(data(request).pushTools));
	}

	static Reply file(Request request) {
		byte[] content = data(request).files.get(request.path.substring(PREFIX.length()));
		if (content == null)
			return Reply.status(404, "no such file: " + request.path);
		String type = request.path.endsWith(".apk") ? "application/vnd.android.package-archive"
				: request.path.endsWith(".png") ? "image/png" : "application/octet-stream";
		return Reply.bytes(content, type);
	}
}
