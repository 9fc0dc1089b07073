package com.sollerix.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Part of the replacement server: the endpoints for the update check, theme and widget lists and
 * APK downloads (issue: settings). The update server publishes the app's latest release and
 * serves the files put there by path (/dl/...: the app's APKs, ThemeList_*.thm), each with the
 * time it was put as Last-Modified. The tool and widget lists and their files under
 * /dl/android/tools/ and /dl/android/widgets/ are ToolsRoutes'.
 */
public class UpdateRoutes {

	/** What the update server publishes. */
	public static class Published {
		String version;
		String description;
		String apkPath;
		/** When the release was published (the notify service tells the devices after that). */
		long releasedAt;
		final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
		final Map<String, String> modified = new ConcurrentHashMap<String, String>();

		/** Puts a file at a path (such as /dl/android/themes/ThemeList_all.thm), as of now. */
		public void put(String path, byte[] data) {
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			files.put(path, data);
			modified.put(path, format.format(new Date()));
		}

		/** Publishes a release of the app: its version name, what is new, and its APK at a path. */
		public synchronized void release(String version, String description, String path, byte[] apk) {
			put(path, apk);
			this.version = version;
			this.description = description;
			this.apkPath = path;
			this.releasedAt = System.currentTimeMillis();
		}
	}

	public static Published published(Store store) {
		return store.area("update", Published::new);
	}

	void register(ReplacementServer server) {
		// checkUpdate.do?v=<version name>&p=<platform>&c=<channel>
		server.route("/checkUpdate.do", request -> {
			Published published = published(request.server.store);
			JSONObject answer = new JSONObject();
			synchronized (published) {
				boolean update = published.version != null && newer(published.version, request.param("v"));
				answer.put("update", update);
				if (update) {
					answer.put("desc", published.description);
					answer.put("url", "http://" + request.header("Host") + published.apkPath);
				}
			}
			return Reply.json(answer);
		});
		server.routePrefix("/dl/", request -> {
			Published published = published(request.server.store);
			byte[] data = published.files.get(request.path);
			if (data == null)
				return Reply.status(404, "no such file: " + request.path);
			String type = request.path.endsWith(".apk") ? "application/vnd.android.package-archive"
					: request.path.endsWith(".thm") ? "text/plain; charset=UTF-8" : "application/octet-stream";
			return Reply.bytes(data, type).header("Last-Modified", published.modified.get(request.path));
		});
	}

	/** Whether version name a is later than b, comparing their dotted numbers (1.10 > 1.9). */
	static boolean newer(String a, String b) {
		if (b == null)
			return true;
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? number(x[i]) : 0, q = i < y.length ? number(y[i]) : 0;
			if (p != q)
				return p > q;
		}
		return false;
	}

	private static int number(String part) {
		String digits = part.replaceAll("\\D.*", "");
		return digits.length() == 0 ? 0 : Integer.parseInt(digits);
	}
}
