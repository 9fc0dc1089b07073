/*
 * Part of the replacement of the SyncML client library the app was built with (not available):
 * the sync engine. It syncs each source with the sync server in a small SyncML-like exchange of
 * JSON messages over HTTP:
 *
 * POST <server>/<remote name>, Authorization "Basic base64(user:password)", body
 *   {source, name, type, encoding, mode (200 two-way, 201 slow), last (anchor of the last
 *    finished sync, 0 = none), next (anchor of this sync), device {id, man, mod, plat, fwv},
 *    map [{guid, key}] (first message only: mappings not yet confirmed),
 *    items [{cmd Add|Replace|Delete, key (local key), type, data (content, base64 when the
 *    encoding is "b64"; none for Delete)}] (at most the source's items per message),
 *    final (true on the last message)}
 *   answer {status (200; 508 asks for a slow sync, on the first message of a two-way sync;
 *    401 refuses the credentials), statuses [{key, cmd, status}] for the items sent,
 *    and on the final message items [{cmd, key, type, data}]: for Add the key is the server's
 *    key, for Replace and Delete the local key}.
 * then POST the same address with {..., phase "map", map [{guid, key}] (server key to the
 *   local key of each item added), statuses [{key, cmd, status}] (the status of each item
 *   received, under the server's key)}; answer {status 200}: the server then keeps "next" as
 *   the anchor of this device and source.
 * A two-way sync sends the new, updated and deleted items; a slow sync (no anchor yet, or
 * asked for by the server) sends all items (those in state D as Delete, N as Add, others as
 * Replace). Mappings are kept in the source's mapping store until the server confirms them.
 */
package com.gallavio.b.b;

import com.gallavio.syncml.b.e;
import com.gallavio.syncml.spds.SyncException;
import com.gallavio.syncml.spds.d;
import com.gallavio.syncml.spds.f;
import com.gallavio.syncml.spds.g;
import com.gallavio.syncml.spds.i;
import com.gallavio.syncml.spds.k;
import com.gallavio.syncml.spds.l;
import com.gallavio.syncml.spds.p;
import com.gallavio.util.o;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class a {

	private static final String TAG = "SyncEngine";
	private static final int TIMEOUT = 30000;

	private final com.gallavio.b.a.a config;
	private final com.gallavio.platform.c connectivity;
	private c listener;
	private boolean answered;

	public a(com.gallavio.b.a.a config, com.gallavio.platform.c connectivity) {
		this.config = config;
		this.connectivity = connectivity;
	}

	public void a(c listener) {
		this.listener = listener;
	}

	/** Runs the sync of the sources (com.gallavio.b.c.a) one after the other. */
	public void a(Vector sources) {
		answered = false;
		try {
			if (listener.a(sources))
				return;
			boolean ok = true;
			listener.c();
			if (connectivity != null && !connectivity.c()) {
				listener.d();
				ok = false;
			} else if (isEmpty(config.getUser()) || isEmpty(config.getPassword())) {
				listener.b();
				ok = false;
			} else {
				for (int n = 0; n < sources.size(); n++) {
					if (listener.g()) {
						ok = false;
						break;
					}
					com.gallavio.b.c.a source = (com.gallavio.b.c.a) sources.elementAt(n);
					listener.a(source);
					try {
						try {
							syncSource(source.getSource());
						} catch (RuntimeException re) {
							re.printStackTrace();
							throw new SyncException(500, "Source failed: " + re);
						}
						listener.b(source);
					} catch (SyncException se) {
						ok = false;
						o.b(TAG, "Sync of source " + source.getId() + " failed: " + se.getMessage());
						listener.a(source, se);
						if (se.getCode() == SyncException.CONNECTION) {
							listener.e();
							break;
						}
					}
				}
			}
			listener.a(sources, ok);
		} finally {
			listener.f();
		}
	}

	private void syncSource(com.gallavio.syncml.a.a source) throws SyncException {
		i cfg = source.getConfig();
		l sl = source.getListener();
		com.gallavio.c.c store = g.b(cfg.getName());
		sl.a();
		int mode = cfg.f() == 0 ? com.gallavio.syncml.a.a.SLOW : com.gallavio.syncml.a.a.TWO_WAY;
		if (!sl.a(mode, new e()))
			return;
		cfg.setNextAnchor(System.currentTimeMillis());

		p report;
		JSONObject answer;
		while (true) {
			report = new p();
			source.b(mode);
			sl.b(mode);
			List<JSONObject> items = collect(source, cfg, mode);
			sl.b();
			answer = send(cfg, sl, mode, items, store, report);
			sl.c();
			if (answer != null)
				break;
			mode = com.gallavio.syncml.a.a.SLOW;
		}

		JSONArray incoming = answer.optJSONArray("items");
		int count = incoming == null ? 0 : incoming.length();
		JSONArray statuses = new JSONArray();
		int bytes = 0;
		sl.c(count);
		sl.e();
		for (int n = 0; n < count; n++) {
			JSONObject entry = incoming.optJSONObject(n);
			if (entry == null)
				continue;
			String command = entry.optString("cmd");
			String key = entry.optString("key");
			String localKey = key;
			int status;
			try {
				if ("Delete".equals(command)) {
					status = source.a(key);
					sl.b((Object) key);
				} else {
					k item = new k(key);
					item.b(entry.optString("type", cfg.getType()));
					byte[] data = decode(cfg, entry.optString("data"));
					bytes += data.length;
					item.a(data);
					if ("Add".equals(command)) {
						status = source.b(item);
						localKey = item.a();
						if (status < 300 || status == 418)
							store.put(key, localKey);
						sl.a((Object) item);
					} else {
						status = source.c(item);
						sl.a((Object) item, (Object) item);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				status = 500;
			}
			report.addReceived(new f(localKey, command, status));
			sl.f(localKey, command, status);
			statuses.put(status(key, command, status));
		}
		sl.a(cfg.getName(), bytes);
		sl.d();

		sl.f();
		JSONObject message = header(cfg, mode);
		put(message, "phase", "map");
		put(message, "map", mappings(store));
		put(message, "statuses", statuses);
		JSONObject mapAnswer = post(cfg, message);
		int mapStatus = mapAnswer.optInt("status", 200);
		sl.a(mapStatus);
		check(mapStatus);
		store.clear();
		sl.g();

		sl.a(report);
		source.q();
	}

	/** The items to send, with their commands and contents. */
	private List<JSONObject> collect(com.gallavio.syncml.a.a source, i cfg, int mode) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		int added = 0;
		int updated = 0;
		int deleted = 0;
		if (mode == com.gallavio.syncml.a.a.SLOW) {
			k[] all = source.getAllItems();
			for (int n = 0; n < all.length; n++) {
				k item = source.fetch(all[n]);
				if (item == null)
					continue;
				char state = Character.toUpperCase(item.getState());
				if (state == 'D') {
					items.add(item(cfg, "Delete", item, false));
					deleted++;
				} else if (state == 'N') {
					items.add(item(cfg, "Add", item, true));
					added++;
				} else {
					items.add(item(cfg, "Replace", item, true));
					updated++;
				}
			}
		} else {
			k[] list = source.getNewItems();
			for (int n = 0; n < list.length; n++) {
				k item = source.fetch(list[n]);
				if (item != null) {
					items.add(item(cfg, "Add", item, true));
					added++;
				}
			}
			list = source.getUpdatedItems();
			for (int n = 0; n < list.length; n++) {
				k item = source.fetch(list[n]);
				if (item != null) {
					items.add(item(cfg, "Replace", item, true));
					updated++;
				}
			}
			list = source.getDeletedItems();
			for (int n = 0; n < list.length; n++) {
				items.add(item(cfg, "Delete", list[n], false));
				deleted++;
			}
		}
		source.getListener().a(added, updated, deleted);
		return items;
	}

	/**
	 * Sends the items in messages of at most the source's item count (and about the device's
	 * message size). Returns the answer to the last message, or null when the server asks for a
	 * slow sync instead.
	 */
	private JSONObject send(i cfg, l sl, int mode, List<JSONObject> items, com.gallavio.c.c store, p report)
			throws SyncException {
		d device = config.getDevice();
		int maxSize = device == null ? 65536 : device.getMaxMessageSize();
		int maxItems = cfg.getMaxItems() > 0 ? cfg.getMaxItems() : 100;
		int index = 0;
		boolean first = true;
		while (true) {
			JSONObject message = header(cfg, mode);
			if (first)
				put(message, "map", mappings(store));
			JSONArray chunk = new JSONArray();
			List<JSONObject> sent = new ArrayList<JSONObject>();
			int size = 0;
			while (index < items.size() && sent.size() < maxItems && (sent.isEmpty() || size < maxSize)) {
				JSONObject entry = items.get(index++);
				String command = entry.optString("cmd");
				String key = entry.optString("key");
				int length = entry.optString("data").length();
				if ("Add".equals(command))
					sl.a(key, cfg.getType(), length);
				else if ("Replace".equals(command))
					sl.d(key, cfg.getType(), length);
				else
					sl.c((Object) key);
				chunk.put(entry);
				sent.add(entry);
				size += length;
			}
			boolean last = index >= items.size();
			put(message, "items", chunk);
			put(message, "final", Boolean.valueOf(last));
			JSONObject answer = post(cfg, message);
			int status = answer.optInt("status", 200);
			sl.a(status);
			if (status == 508 && first && mode == com.gallavio.syncml.a.a.TWO_WAY) {
				cfg.resetAnchor();
				return null;
			}
			check(status);
			if (first)
				store.clear();
			for (int n = 0; n < sent.size(); n++) {
				JSONObject entry = sent.get(n);
				int length = entry.optString("data").length();
				if ("Add".equals(entry.optString("cmd")))
					sl.b(entry.optString("key"), cfg.getType(), length);
				else if ("Replace".equals(entry.optString("cmd")))
					sl.c(entry.optString("key"), cfg.getType(), length);
			}
			JSONArray statuses = answer.optJSONArray("statuses");
			for (int n = 0; statuses != null && n < statuses.length(); n++) {
				JSONObject entry = statuses.optJSONObject(n);
				if (entry == null)
					continue;
				String key = entry.optString("key");
				String command = entry.optString("cmd");
				int code = entry.optInt("status", 200);
				report.addSent(new f(key, command, code));
				sl.e(key, command, code);
			}
			first = false;
			if (last)
				return answer;
		}
	}

	private void check(int status) throws SyncException {
		if (status == 401)
			throw new SyncException(401, "Invalid credentials");
		if (status >= 300)
			throw new SyncException(status, "Server error " + status);
	}

	private JSONObject post(i cfg, JSONObject message) throws SyncException {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(config.getUrl() + "/" + cfg.getRemoteUri());
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			String credentials = config.getUser() + ":" + config.getPassword();
			connection.setRequestProperty("Authorization",
					"Basic " + new String(com.gallavio.util.c.a(credentials.getBytes("UTF-8")), "US-ASCII"));
			byte[] body = message.toString().getBytes("UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			int code = connection.getResponseCode();
			check(code);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int read;
			while ((read = in.read(chunk)) > 0)
				buffer.write(chunk, 0, read);
			in.close();
			if (!answered) {
				answered = true;
				listener.a();
			}
			return new JSONObject(new String(buffer.toByteArray(), "UTF-8"));
		} catch (IOException e) {
			throw new SyncException(SyncException.CONNECTION, "Cannot reach the sync server: " + e.getMessage());
		} catch (JSONException e) {
			throw new SyncException(500, "Bad answer from the sync server: " + e.getMessage());
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	private JSONObject header(i cfg, int mode) {
		JSONObject message = new JSONObject();
		put(message, "source", cfg.getRemoteUri());
		put(message, "name", cfg.getName());
		put(message, "type", cfg.getType());
		put(message, "encoding", cfg.getEncoding());
		put(message, "mode", Integer.valueOf(mode));
		put(message, "last", Long.valueOf(cfg.f()));
		put(message, "next", Long.valueOf(cfg.getNextAnchor()));
		d device = config.getDevice();
		if (device != null) {
			JSONObject info = new JSONObject();
			put(info, "id", device.h);
			put(info, "man", device.b);
			put(info, "mod", device.c);
			put(info, "plat", device.f);
			put(info, "fwv", device.g);
			put(message, "device", info);
		}
		return message;
	}

	private JSONObject item(i cfg, String command, k item, boolean withData) {
		JSONObject entry = new JSONObject();
		put(entry, "cmd", command);
		put(entry, "key", item.a());
		put(entry, "type", item.getType() == null ? cfg.getType() : item.getType());
		if (withData && item.h() != null)
			put(entry, "data", encode(cfg, item.h()));
		return entry;
	}

	private JSONArray mappings(com.gallavio.c.c store) {
		JSONArray map = new JSONArray();
		for (Enumeration keys = store.keys(); keys.hasMoreElements();) {
			String guid = (String) keys.nextElement();
			JSONObject entry = new JSONObject();
			put(entry, "guid", guid);
			put(entry, "key", store.get(guid));
			map.put(entry);
		}
		return map;
	}

	private JSONObject status(String key, String command, int status) {
		JSONObject entry = new JSONObject();
		put(entry, "key", key);
		put(entry, "cmd", command);
		put(entry, "status", Integer.valueOf(status));
		return entry;
	}

	private static void put(JSONObject object, String name, Object value) {
		try {
			object.put(name, value == null ? JSONObject.NULL : value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String encode(i cfg, byte[] data) {
		try {
			if ("b64".equals(cfg.getEncoding()))
				return new String(com.gallavio.util.c.a(data), "US-ASCII");
			return new String(data, "UTF-8");
		} catch (IOException e) {
			return new String(data);
		}
	}

	private static byte[] decode(i cfg, String text) throws IOException {
		if ("b64".equals(cfg.getEncoding()))
			return com.gallavio.util.c.a(text);
		return text.getBytes("UTF-8");
	}

	private static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
