package com.sollerix.server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement server: voice memos of schedules (issue: voice).
 *
 * The app asks /voice/signature.do for an upload policy of its file (signed here with this
 * server's form secret) and posts the file with it to the cloud storage's form upload, which
 * answers here too, at /<bucket> (the UpYun stand-in's address is the system property
 * upyun.api.url). Files are kept per account; /voice/getDownloadURL.do tells another install of
 * the same account where its file is, and a GET of that address gives the bytes.
 */
class VoiceRoutes {

	static final String BUCKET = "calendar-voice";
	static final String FORM_SECRET = "voice-form-secret";

	/** This group's data: the uploaded files by their save key (/voice/<user id>/<file name>). */
	static class Data {
		final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	}

	void register(ReplacementServer server) {
		server.route("/voice/signature.do", VoiceRoutes::signature);
		server.route("/voice/getDownloadURL.do", VoiceRoutes::downloadUrl);
		server.routePrefix("/" + BUCKET, VoiceRoutes::storage);
	}

	static Data data(Request request) {
		return request.server.store.area("voice", Data::new);
	}

	static String saveKey(Store.Account account, String fileName) {
		return "/voice/" + account.userId + "/" + fileName;
	}

	/** A policy for one file of the signed-in account, valid for an hour, and its signature. */
	static Reply signature(Request request) throws Exception {
		Store.Account account = request.account();
		String fileName = request.param("filename");
		if (account == null)
			return Reply.status(401, "wrongpass");
		if (fileName == null || fileName.length() == 0 || fileName.contains("/"))
			return Reply.status(400, "no file name");
		JSONObject policy = new JSONObject();
		policy.put("bucket", BUCKET);
		policy.put("save-key", saveKey(account, fileName));
		policy.put("expiration", System.currentTimeMillis() / 1000 + 3600);
		String encoded = Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
		JSONObject json = new JSONObject();
		json.put("bucket", BUCKET);
		json.put("policy", encoded);
		json.put("signature", sign(encoded));
		return Reply.json(json);
	}

	/** Where the signed-in account's file can be fetched; no url when it was never uploaded. */
	static Reply downloadUrl(Request request) throws Exception {
		Store.Account account = request.account();
		if (account == null)
			return Reply.status(401, "wrongpass");
		String key = saveKey(account, String.valueOf(request.param("filename")));
		JSONObject json = new JSONObject();
		if (data(request).files.containsKey(key))
			json.put("url", request.server.getBaseUrl() + "/" + BUCKET + key);
		return Reply.json(json);
	}

	/** The storage itself: POST is the form upload, GET gives a stored file. */
	static Reply storage(Request request) throws Exception {
		String key = request.path.substring(BUCKET.length() + 1);
		if (request.method.equals("GET")) {
			byte[] file = data(request).files.get(key);
			return file == null ? Reply.status(404, "no such file") : Reply.bytes(file, "application/zip");
		}
		Map<String, byte[]> parts = multipart(request);
		String policy = text(parts.get("policy"));
		String signature = text(parts.get("signature"));
		byte[] file = parts.get("file");
		if (policy == null || signature == null || file == null || !sign(policy).equals(signature))
			return upyunAnswer(403, "signature error", null);
		JSONObject fields = new JSONObject(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8));
		if (!BUCKET.equals(fields.optString("bucket")) || fields.optLong("expiration") < System.currentTimeMillis() / 1000)
			return upyunAnswer(403, "policy error", null);
		String saveKey = fields.getString("save-key");
		data(request).files.put(saveKey, file);
		return upyunAnswer(200, "ok", saveKey);
	}

	static Reply upyunAnswer(int code, String message, String url) throws Exception {
		JSONObject json = new JSONObject();
		json.put("code", code);
		json.put("message", message);
		if (url != null)
			json.put("url", url);
		Reply reply = Reply.json(json);
		reply.status = code;
		return reply;
	}

	static String sign(String policy) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest((policy + "&" + FORM_SECRET).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest)
			hex.append(String.format("%02x", b & 0xff));
		return hex.toString();
	}

	static String text(byte[] bytes) {
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}

	/** The parts of a multipart/form-data body by their field names. */
	static Map<String, byte[]> multipart(Request request) {
		Map<String, byte[]> parts = new ConcurrentHashMap<String, byte[]>();
		String type = request.header("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (at < 0)
			return parts;
		// ISO-8859-1 keeps one char per byte, so positions in the text are positions in the body
		String body = new String(request.body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + type.substring(at + 9);
		int start = body.indexOf(delimiter);
		while (start >= 0) {
			int headersStart = start + delimiter.length() + 2;
			int next = body.indexOf("\r\n" + delimiter, headersStart);
			if (next < 0 || body.startsWith("--", start + delimiter.length()))
				break;
			int headersEnd = body.indexOf("\r\n\r\n", headersStart);
			String headers = body.substring(headersStart, headersEnd);
			int name = headers.indexOf("name=\"");
			if (name >= 0)
				parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)),
						Arrays.copyOfRange(request.body, headersEnd + 4, next));
			start = next + 2;
		}
		return parts;
	}
}
