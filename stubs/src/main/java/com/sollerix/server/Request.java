/*
 * Builds one request from an HttpExchange: it reads the whole body, then parses the query and, for
 * form-encoded bodies, the form into one parameter map, where a form value replaces a query value
 * with the same key. account() checks decoded Basic credentials against the server's store.
 */
package com.sollerix.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the replacement server: one request, with its query and form parameters. */
public class Request {
	public final String method;
	public final String path;
	public final byte[] body;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final ReplacementServer server;
	private final HttpExchange exchange;

	Request(HttpExchange exchange, ReplacementServer server) throws IOException {
		this.exchange = exchange;
		this.server = server;
		method = exchange.getRequestMethod();
		path = exchange.getRequestURI().getPath();
		body = readAll(exchange.getRequestBody());
		parse(exchange.getRequestURI().getRawQuery());
		String type = header("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded"))
			parse(new String(body, "UTF-8"));
	}

	private void parse(String query) throws IOException {
		if (query == null || query.length() == 0)
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	public String param(String name) {
		return params.get(name);
	}

	/** A number parameter, or the fallback when it is absent or not a number. */
	public long longParam(String name, long fallback) {
		try {
			return Long.parseLong(param(name));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	public String bodyText() throws IOException {
		return new String(body, "UTF-8");
	}

	/** The account named by the Basic authorization header (user id : md5 password), or null. */
	public Store.Account account() {
		String auth = header("Authorization");
		if (auth == null || !auth.startsWith("Basic "))
			return null;
		String pair = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()));
		int colon = pair.indexOf(':');
		if (colon < 0)
			return null;
		return server.store.check(pair.substring(0, colon), pair.substring(colon + 1));
	}
}
