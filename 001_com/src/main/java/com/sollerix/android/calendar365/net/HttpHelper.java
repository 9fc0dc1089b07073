package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sollerix.android.calendar365.entities.CalendarCell;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

/**
 * Creates the HTTP clients, requests and connections of the app and checks the network.
 *
 * The app's server hosts are all "*.example" names. When the system property
 * "calendar365.server" holds a base URL (e.g. http://127.0.0.1:8080), the scheme and host of
 * every such URL are replaced by it and the path and query stay; without it the URLs stay as
 * they are.
 */
public class HttpHelper {
	public static final String SERVER_PROPERTY = "calendar365.server";

	static final int TIMEOUT = 30000;

	/** Proxy of the current network: host null means a direct connection. */
	public static class ProxyConfig {
		public String host;
		public int port;

		public boolean isValid() {
			return host == null || (host.length() > 0 && port > 0);
		}
	}

	public static String resolveUrl(String url) {
		String base = System.getProperty(SERVER_PROPERTY);
		if (url == null || base == null || base.length() == 0)
			return url;
		int start = url.indexOf("://");
		if (start < 0)
			return url;
		start += 3;
		int end = start;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0)
			end++;
		String host = url.substring(start, end);
		int at = host.lastIndexOf('@');
		if (at >= 0)
			host = host.substring(at + 1);
		int colon = host.indexOf(':');
		if (colon >= 0)
			host = host.substring(0, colon);
		host = host.toLowerCase();
		if (!host.equals("example") && !host.endsWith(".example"))
			return url;
		if (base.endsWith("/"))
			base = base.substring(0, base.length() - 1);
		return base + url.substring(end);
	}

	static boolean isRedirected(String url) {
		return !resolveUrl(url).equals(url);
	}

	public static ProxyConfig getProxy(Context context) {
		ProxyConfig proxy = new ProxyConfig();
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			proxy.host = host;
			try {
				proxy.port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			} catch (NumberFormatException e) {
				proxy.port = 0;
			}
		}
		return proxy;
	}

	/** The proxy as the sync reads it: holiday = enabled, festival = host, day number = port. */
	public static CalendarCell getProxySetting(Context context) {
		ProxyConfig proxy = getProxy(context);
		CalendarCell cell = new CalendarCell();
		cell.setHoliday(proxy.host != null && proxy.isValid());
		cell.setFestival(proxy.host);
		cell.setDayNumber(proxy.port);
		return cell;
	}

	public static HttpClient createClient(Context context) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		ProxyConfig proxy = getProxy(context);
		if (proxy.host != null && proxy.isValid() && System.getProperty(SERVER_PROPERTY) == null)
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(proxy.host, proxy.port));
		return new DefaultHttpClient(params);
	}

	/**
	 * Sends the request and reads the body of a 200 answer as UTF-8 text; null for any other
	 * answer, an answer without a body or a failed request (printed). It blocks, so callers run it
	 * off the UI thread.
	 */
	public static String fetchText(HttpClient client, HttpUriRequest request) {
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null)
				return EntityUtils.toString(response.getEntity(), "UTF8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static HttpClient createHttpClient(Context context) {
		return createClient(context);
	}

	public static HttpClient getHttpClient(Context context) {
		return createClient(context);
	}

	public static HttpGet createGet(String url) {
		return new HttpGet(resolveUrl(url));
	}

	public static HttpGet createHttpGet(String url) {
		return createGet(url);
	}

	public static HttpGet createGetRequest(String url) {
		return createGet(url);
	}

	public static HttpGet newHttpGet(String url) {
		return createGet(url);
	}

	public static HttpPost createPost(String url) {
		return new HttpPost(resolveUrl(url));
	}

	public static HttpPost createHttpPost(String url) {
		return createPost(url);
	}

	public static HttpPost createPostRequest(String url) {
		return createPost(url);
	}

	public static HttpURLConnection openConnection(Context context, String url) throws IOException {
		URL target = new URL(resolveUrl(url));
		ProxyConfig proxy = getProxy(context);
		HttpURLConnection connection;
		if (proxy.host != null && proxy.isValid() && !isRedirected(url))
			connection = (HttpURLConnection) target.openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP,
					new InetSocketAddress(proxy.host, proxy.port)));
		else
			connection = (HttpURLConnection) target.openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		return connection;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The first-run guide's offered app as last fetched by BundleFetchTask, or null.
	 */
	public com.sollerix.android.calendar365.BundleInfo getCachedInfo(Context context) {
		return com.sollerix.android.calendar365.BundleInfo.load(context);
	}
}
