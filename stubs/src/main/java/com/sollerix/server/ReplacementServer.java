package com.sollerix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Replacement of the app's own servers (which can't be had): a small HTTP server on this machine
 * doing the work of the endpoints the app calls, on its own in-memory store. The app's hosts are
 * "*.example" placeholders; the system property calendar365.server (see net.HttpHelper) points
 * them at this server, so only the paths matter here. Each group of endpoints registers its
 * routes in its own class.
 *
 * Run alone: java com.sollerix.server.ReplacementServer [port] (android-all on the class path
 * for org.json).
 */
public class ReplacementServer {

	/** One endpoint. */
	public interface Route {
		Reply handle(Request request) throws Exception;
	}

	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final Map<String, Route> prefixRoutes = new LinkedHashMap<String, Route>();
	public final Store store = new Store();
	private HttpServer http;

	public ReplacementServer() {
		new AccountRoutes().register(this);
		new SyncRoutes().register(this);
		new SocialRoutes().register(this);
		new SubscriptionRoutes().register(this);
		new ToolsRoutes().register(this);
		new UpdateRoutes().register(this);
		new HolidayRoutes().register(this);
		new BirthdayRoutes().register(this);
		new VoiceRoutes().register(this);
		new NotifyRoutes().register(this);
		new ShareRoutes().register(this);
	}

	/** Answers requests for exactly this path. */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Answers requests for every path starting with this prefix (longest prefix first wins). */
	public void routePrefix(String prefix, Route route) {
		prefixRoutes.put(prefix, route);
	}

	/** Starts on 127.0.0.1 at the port (0: a free one); returns the base URL. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
		return getBaseUrl();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		if (http != null)
			http.stop(0);
	}

	/** The route that answers the path, or null. */
	public Route find(String path) {
		Route route = routes.get(path);
		if (route != null)
			return route;
		String best = null;
		for (String prefix : prefixRoutes.keySet())
			if (path.startsWith(prefix) && (best == null || prefix.length() > best.length()))
				best = prefix;
		return best == null ? null : prefixRoutes.get(best);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Reply reply;
		try {
			Request request = new Request(exchange, this);
			Route route = find(request.path);
			reply = route == null ? Reply.status(404, "no such endpoint: " + request.path) : route.handle(request);
		} catch (Exception e) {
			reply = Reply.status(500, String.valueOf(e));
		}
		for (Map.Entry<String, String> header : reply.headers.entrySet())
			exchange.getResponseHeaders().set(header.getKey(), header.getValue());
		exchange.getResponseHeaders().set("Content-Type", reply.contentType);
		byte[] body = reply.body;
		exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	public static void main(String[] args) throws Exception {
		ReplacementServer server = new ReplacementServer();
		String base = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8365);
		System.out.println("Replacement server at " + base + " (use -Dcalendar365.server=" + base + ")");
	}
}
