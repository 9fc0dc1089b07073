package com.sollerix.server;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the replacement server: the answer to a request. */
public class Reply {
	public int status = 200;
	public String contentType = "text/plain; charset=UTF-8";
	public byte[] body = new byte[0];
	public final Map<String, String> headers = new LinkedHashMap<String, String>();

	public static Reply text(String text) {
		Reply reply = new Reply();
		reply.body = utf8(text);
		return reply;
	}

	/** A JSON answer (a JSONObject or JSONArray, or any text already in JSON). */
	public static Reply json(Object json) {
		Reply reply = text(String.valueOf(json));
		reply.contentType = "application/json; charset=UTF-8";
		return reply;
	}

	public static Reply html(String html) {
		Reply reply = text(html);
		reply.contentType = "text/html; charset=UTF-8";
		return reply;
	}

	public static Reply bytes(byte[] data, String contentType) {
		Reply reply = new Reply();
		reply.body = data;
		reply.contentType = contentType;
		return reply;
	}

	public static Reply status(int status, String text) {
		Reply reply = text(text);
		reply.status = status;
		return reply;
	}

	/** The app's usual answer, {"state": ...}. */
	public static Reply state(String state) throws Exception {
		return json(new JSONObject().put("state", state));
	}

	/** The answer to a request whose Basic credentials name no account. */
	public static Reply refused() {
		return status(401, "Invalid credentials");
	}

	public Reply header(String name, String value) {
		headers.put(name, value);
		return this;
	}

	static byte[] utf8(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
