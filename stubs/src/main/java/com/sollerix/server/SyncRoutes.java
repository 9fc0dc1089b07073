package com.sollerix.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the replacement server: the endpoints for sync and backup (issue: sync).
 *
 * The sync endpoint, /sync/<source> (calendar365, rili365, note365, birth), answers the exchange
 * that the sync engine of the app's SyncML client (com.gallavio.b.b.a, whose header describes the
 * messages) sends, with the Basic credentials of the account. Per account and source it keeps the
 * items (server key, content, version) and per device the mapping of server keys to the device's
 * local keys, the version of each item the device has and the anchor of its last finished sync. A
 * two-way sync whose last anchor the server does not hold is asked to be a slow one (508); a slow
 * sync matches the items the device sends by their mapped keys and sends back every item the
 * device did not send. An item the device maps under the local key of another item it already maps
 * (the app keeps one calendar per uuid) is merged into that one.
 *
 * Also: the Google sync requests, the Baidu cloud token and download endpoints, and a stand-in of
 * the Baidu PCS file interface (list, download, upload) that the app's PCS client
 * (com.baidu.pcs.g) reaches through the system property baidu.pcs.url = <server>/rest/2.0/pcs/file;
 * every account has its own folders there.
 */
public class SyncRoutes {

	public static final String[] SOURCES = { "calendar365", "rili365", "note365", "birth" };

	/** One item of a source: server key, content and version (raised by every change). */
	static class Item {
		String guid;
		String type;
		byte[] data;
		long version;
		boolean deleted;
		/** The item this one was merged into (no Delete is sent for it). */
		String mergedInto;
	}

	/** What the server knows of one device for one source. */
	static class Device {
		long anchor;
		final Map<String, String> luids = new LinkedHashMap<String, String>();
		final Map<String, Long> seen = new LinkedHashMap<String, Long>();
		Session session;

		String guidOf(String luid) {
			for (Map.Entry<String, String> entry : luids.entrySet())
				if (entry.getValue().equals(luid))
					return entry.getKey();
			return null;
		}
	}

	/** A sync in progress (between the first message and the map message). */
	static class Session {
		long next;
		boolean slow;
		final Set<String> matched = new HashSet<String>();
	}

	/** The items of one account and source. */
	static class Source {
		final Map<String, Item> items = new LinkedHashMap<String, Item>();
		final Map<String, Device> devices = new LinkedHashMap<String, Device>();
		long version;
		long nextGuid = 1;

		Item add(String type, byte[] data) {
			Item item = new Item();
			item.guid = "s" + nextGuid++;
			item.type = type;
			item.data = data;
			item.version = ++version;
			items.put(item.guid, item);
			return item;
		}

		Device device(String id) {
			Device device = devices.get(id);
			if (device == null) {
				device = new Device();
				devices.put(id, device);
			}
			return device;
		}
	}

	/** This group's data. */
	static class Data {
		final Map<String, Source> sources = new LinkedHashMap<String, Source>();
		final List<Long> googleSyncs = new ArrayList<Long>();
		final Map<String, Long> pcsTokens = new LinkedHashMap<String, Long>();
		final Map<Long, Map<String, byte[]>> pcsFiles = new LinkedHashMap<Long, Map<String, byte[]>>();
		final Map<String, Long> pcsTimes = new LinkedHashMap<String, Long>();
		long clock;

		synchronized Source source(long userId, String name) {
			String key = userId + "/" + name;
			Source source = sources.get(key);
			if (source == null) {
				source = new Source();
				sources.put(key, source);
			}
			return source;
		}
	}

	void register(ReplacementServer server) {
		for (String source : SOURCES) {
			final String name = source;
			server.route("/sync/" + name, request -> sync(request, name));
		}
		server.route("/syncGoogle.do", SyncRoutes::syncGoogle);
		server.route("/syncGoogleAsync.do", SyncRoutes::syncGoogleAsync);
		server.route("/baidu/downloadPcsFile.do", request -> pcsToken(request, "download", "token"));
		server.route("/baidu/pcsToken.do", request -> pcsToken(request, "ok", "access_token"));
		server.route("/rest/2.0/pcs/file", SyncRoutes::pcsFile);
	}

	static Data data(Store store) {
		return store.area("sync", Data::new);
	}

	/**
	 * What another install of the account did: adds an item to the account's source (guid null),
	 * changes it (data given) or deletes it (data null). Returns the item's server key.
	 */
	/** What the notify service calls a change of each source (the app's schedules are "calendar365"). */
	static final Map<String, String> NOTICES = new java.util.HashMap<String, String>();
	static {
		NOTICES.put("rili365", "calendar");
		NOTICES.put("calendar365", "schedule");
		NOTICES.put("note365", "note");
		NOTICES.put("birth", "birth");
	}

	public static String put(Store store, long userId, String source, String guid, byte[] data) {
		if (NOTICES.containsKey(source))
			store.notice(userId, NOTICES.get(source));
		Source items = data(store).source(userId, source);
		synchronized (items) {
			Item item = guid == null ? null : items.items.get(guid);
			if (item == null)
				return data == null ? null : items.add("text/protobuf", data).guid;
			item.version = ++items.version;
			if (data == null)
				item.deleted = true;
			else
				item.data = data;
			return item.guid;
		}
	}

	/** The contents of the items the account's source holds. */
	public static List<byte[]> items(Store store, long userId, String source) {
		Source items = data(store).source(userId, source);
		List<byte[]> list = new ArrayList<byte[]>();
		synchronized (items) {
			for (Item item : items.items.values())
				if (!item.deleted)
					list.add(item.data);
		}
		return list;
	}

	/** The user ids the Google sync was asked for (syncGoogleAsync.do), in order. */
	public static List<Long> googleSyncs(Store store) {
		Data data = data(store);
		synchronized (data) {
			return new ArrayList<Long>(data.googleSyncs);
		}
	}

	/** The paths of the files in the account's Baidu cloud. */
	public static List<String> cloudFiles(Store store, long userId) {
		Data data = data(store);
		synchronized (data) {
			Map<String, byte[]> files = data.pcsFiles.get(userId);
			return files == null ? new ArrayList<String>() : new ArrayList<String>(files.keySet());
		}
	}

	static Reply sync(Request request, String name) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.status(401, "Invalid credentials");
		JSONObject message = new JSONObject(request.bodyText());
		Source source = data(request.server.store).source(account.userId, name);
		JSONObject info = message.optJSONObject("device");
		String deviceId = info == null ? "" : info.optString("id");
		boolean b64 = "b64".equals(message.optString("encoding"));
		synchronized (source) {
			Device device = source.device(deviceId);
			long next = message.optLong("next");
			JSONObject answer = new JSONObject();
			answer.put("status", 200);
			if ("map".equals(message.optString("phase"))) {
				mapPhase(source, device, message);
				device.anchor = next;
				device.session = null;
				return Reply.json(answer);
			}
			Session session = device.session;
			if (session == null || session.next != next) {
				mapItems(source, device, message.optJSONArray("map"));
				int mode = message.optInt("mode");
				if (mode != 201 && (device.anchor == 0 || device.anchor != message.optLong("last"))) {
					device.session = null;
					return Reply.json(answer.put("status", 508));
				}
				session = new Session();
				session.next = next;
				session.slow = mode == 201;
				device.session = session;
			}
			JSONArray statuses = new JSONArray();
			JSONArray items = message.optJSONArray("items");
			for (int n = 0; items != null && n < items.length(); n++) {
				JSONObject entry = items.getJSONObject(n);
				String command = entry.optString("cmd");
				String luid = entry.optString("key");
				int status = receive(source, device, session, command, luid, entry.optString("type"),
						entry.has("data") ? decode(b64, entry.optString("data")) : null);
				statuses.put(new JSONObject().put("key", luid).put("cmd", command).put("status", status));
			}
			answer.put("statuses", statuses);
			if (message.optBoolean("final"))
				answer.put("items", outgoing(source, device, session, b64));
			return Reply.json(answer);
		}
	}

	/**
	 * Applies one item the device sent; returns its status. An Add is always a new item (a local
	 * key the device gives again no longer names the item mapped to it before).
	 */
	static int receive(Source source, Device device, Session session, String command, String luid, String type,
			byte[] data) {
		String guid = device.guidOf(luid);
		Item item = guid == null ? null : source.items.get(guid);
		if (item != null && item.deleted)
			item = null;
		if ("Delete".equals(command)) {
			if (guid != null) {
				device.luids.remove(guid);
				device.seen.remove(guid);
			}
			if (item == null)
				return 211;
			item.deleted = true;
			item.version = ++source.version;
			return 200;
		}
		if (data == null)
			return 400;
		int status;
		if (item == null || "Add".equals(command)) {
			if (guid != null) {
				device.luids.remove(guid);
				device.seen.remove(guid);
			}
			item = source.add(type, data);
			device.luids.put(item.guid, luid);
			status = 201;
		} else {
			item.data = data;
			item.type = type;
			item.version = ++source.version;
			status = 200;
		}
		device.seen.put(item.guid, item.version);
		session.matched.add(item.guid);
		return status;
	}

	/** The items the device must get: new ones under the server key, changed and deleted ones under its own. */
	static JSONArray outgoing(Source source, Device device, Session session, boolean b64) throws Exception {
		JSONArray list = new JSONArray();
		for (Item item : source.items.values()) {
			if (item.mergedInto != null)
				continue;
			String luid = device.luids.get(item.guid);
			if (item.deleted) {
				if (luid != null)
					list.put(new JSONObject().put("cmd", "Delete").put("key", luid));
				continue;
			}
			if (luid != null && session.slow && !session.matched.contains(item.guid)) {
				device.luids.remove(item.guid);
				device.seen.remove(item.guid);
				luid = null;
			}
			if (luid == null)
				list.put(content("Add", item.guid, item, b64));
			else if (item.version > (device.seen.containsKey(item.guid) ? device.seen.get(item.guid) : 0))
				list.put(content("Replace", luid, item, b64));
		}
		return list;
	}

	static JSONObject content(String command, String key, Item item, boolean b64) throws Exception {
		return new JSONObject().put("cmd", command).put("key", key).put("type", item.type).put("data",
				b64 ? Base64.getEncoder().encodeToString(item.data) : new String(item.data, StandardCharsets.UTF_8));
	}

	/** The map message: the local keys of the items added on the device, the statuses of those sent to it. */
	static void mapPhase(Source source, Device device, JSONObject message) throws Exception {
		mapItems(source, device, message.optJSONArray("map"));
		JSONArray statuses = message.optJSONArray("statuses");
		for (int n = 0; statuses != null && n < statuses.length(); n++) {
			JSONObject entry = statuses.getJSONObject(n);
			String command = entry.optString("cmd");
			String luid = entry.optString("key");
			int status = entry.optInt("status");
			String guid = device.guidOf(luid);
			if (guid == null)
				continue;
			if ("Delete".equals(command)) {
				device.luids.remove(guid);
				device.seen.remove(guid);
			} else if ("Replace".equals(command) && status < 300) {
				device.seen.put(guid, source.items.get(guid).version);
			}
		}
		purge(source);
	}

	static void mapItems(Source source, Device device, JSONArray map) throws Exception {
		for (int n = 0; map != null && n < map.length(); n++) {
			JSONObject entry = map.getJSONObject(n);
			String guid = entry.optString("guid");
			String luid = entry.optString("key");
			Item item = source.items.get(guid);
			if (item == null)
				continue;
			String other = device.guidOf(luid);
			if (other != null && !other.equals(guid) && source.items.get(other) != null && !source.items.get(other).deleted)
				merge(source, item, source.items.get(other));
			else {
				device.luids.put(guid, luid);
				device.seen.put(guid, item.version);
			}
		}
	}

	/** The device holds both items as one: the first is dropped into the second on every device. */
	static void merge(Source source, Item dropped, Item kept) {
		dropped.deleted = true;
		dropped.mergedInto = kept.guid;
		for (Device device : source.devices.values()) {
			String luid = device.luids.remove(dropped.guid);
			device.seen.remove(dropped.guid);
			if (luid != null && !device.luids.containsKey(kept.guid)) {
				device.luids.put(kept.guid, luid);
				device.seen.put(kept.guid, 0L);
			}
		}
	}

	/** Forgets deleted items no device still maps. */
	static void purge(Source source) {
		List<String> gone = new ArrayList<String>();
		for (Item item : source.items.values()) {
			if (!item.deleted)
				continue;
			boolean mapped = false;
			for (Device device : source.devices.values())
				mapped |= device.luids.containsKey(item.guid);
			if (!mapped)
				gone.add(item.guid);
		}
		for (String guid : gone)
			source.items.remove(guid);
	}

	static byte[] decode(boolean b64, String text) {
		return b64 ? Base64.getMimeDecoder().decode(text) : text.getBytes(StandardCharsets.UTF_8);
	}

	/** Keeps the Google account (and token) the app sends; without one, the one kept before counts. */
	static Reply syncGoogle(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.status(401, "unauthorized");
		String google = request.param("googleAccount");
		String token = request.param("clientToken");
		if (google != null && google.length() > 0 && token != null && token.length() > 0)
			account.binds.put("google", google);
		return Reply.state(account.binds.containsKey("google") ? "ok" : "nousergoogle");
	}

	/** Records that the server side Google Calendar sync was asked for (the stand-in does not reach Google). */
	static Reply syncGoogleAsync(Request request) throws Exception {
		long userId;
		try {
			userId = Long.parseLong(request.param("userid"));
		} catch (RuntimeException e) {
			return Reply.state("failed");
		}
		Data data = data(request.server.store);
		synchronized (data) {
			data.googleSyncs.add(userId);
		}
		return Reply.state("ok");
	}

	/**
	 * A token for the account's Baidu cloud, when the account is bound to Baidu; otherwise the
	 * Baidu bind page to authorise it.
	 */
	static Reply pcsToken(Request request, String okState, String tokenName) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.state("failed");
		if (!account.binds.containsKey("baidu"))
			return Reply.json(new JSONObject().put("state", "auth").put("url",
					"http://www.calendar-app.example/baidu/m-bind.do?userId=" + account.userId + "&password="
							+ account.md5Password));
		String token = AccountRoutes.randomText(24);
		Data data = data(request.server.store);
		synchronized (data) {
			data.pcsTokens.put(token, account.userId);
		}
		return Reply.json(new JSONObject().put("state", okState).put(tokenName, token));
	}

	/** The Baidu PCS file interface: list (by time or name), download and upload (multipart "file"). */
	static Reply pcsFile(Request request) throws Exception {
		Data data = data(request.server.store);
		String method = request.param("method");
		String path = request.param("path");
		synchronized (data) {
			Long userId = data.pcsTokens.get(String.valueOf(request.param("access_token")));
			if (userId == null)
				return pcsError(401, 110, "Access token invalid or no longer valid");
			Map<String, byte[]> files = data.pcsFiles.get(userId);
			if (files == null) {
				files = new LinkedHashMap<String, byte[]>();
				data.pcsFiles.put(userId, files);
			}
			if ("upload".equals(method)) {
				files.put(path, multipartFile(request));
				data.pcsTimes.put(userId + path, ++data.clock);
				return Reply.json(new JSONObject().put("path", path).put("size", files.get(path).length));
			}
			if ("download".equals(method)) {
				byte[] file = files.get(path);
				return file == null ? pcsError(404, 31066, "file does not exist")
						: Reply.bytes(file, "application/octet-stream");
			}
			if ("list".equals(method)) {
				String folder = path.endsWith("/") ? path : path + "/";
				List<String> names = new ArrayList<String>();
				for (String name : files.keySet())
					if (name.startsWith(folder))
						names.add(name);
				final Map<String, Long> times = data.pcsTimes;
				final long user = userId;
				boolean byName = "name".equals(request.param("by"));
				names.sort((a, b) -> byName ? a.compareTo(b) : Long.compare(times.get(user + a), times.get(user + b)));
				if ("desc".equals(request.param("order")))
					java.util.Collections.reverse(names);
				JSONArray list = new JSONArray();
				for (String name : names)
					list.put(new JSONObject().put("path", name).put("size", files.get(name).length)
							.put("mtime", times.get(user + name)));
				return Reply.json(new JSONObject().put("list", list));
			}
			return pcsError(400, 31023, "param error");
		}
	}

	static Reply pcsError(int status, int code, String message) throws Exception {
		Reply reply = Reply.json(new JSONObject().put("error_code", code).put("error_msg", message));
		reply.status = status;
		return reply;
	}

	/** The content of the first part of a multipart/form-data body. */
	static byte[] multipartFile(Request request) {
		byte[] body = request.body;
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		String type = request.header("Content-Type");
		int mark = type == null ? -1 : type.indexOf("boundary=");
		if (start < 0 || mark < 0)
			return body;
		start += 4;
		int end = indexOf(body, ("\r\n--" + type.substring(mark + 9)).getBytes(StandardCharsets.ISO_8859_1), start);
		byte[] file = new byte[(end < 0 ? body.length : end) - start];
		System.arraycopy(body, start, file, 0, file.length);
		return file;
	}

	static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
