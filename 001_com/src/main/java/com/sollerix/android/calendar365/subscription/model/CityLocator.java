package com.sollerix.android.calendar365.subscription.model;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.android.calendar365.util.FileObjectUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Helpers of the subscription screens: authenticated requests to the subscription server (HTTP
 * Basic with the account's user id and password, through HttpHelper), the file caches, the city
 * of the current position and the URLs of the content pages.
 */
public class CityLocator implements LocationCallback {
	private static final String SUBSCRIBE_BASE_URL = "http://sub.calendar-service.example/subscription/";
	private static final String CONTENT_BASE_URL = "http://content.share.example/subscription/";
	private static final String PACKAGE_DIR = "data/com.sollerix.android.calendar365";
	private static final long LOCATION_TIMEOUT = 5000;

	LocationInfo location = null;
	private CountDownLatch latch = null;

	public String getSubscribeBaseUrl() {
		return SUBSCRIBE_BASE_URL;
	}

	/**
	 * GET with the account's Basic authorization. Returns the body of a 200 reply, or null.
	 */
	public String httpGetWithAuth(Context context, String url) {
		HttpGet request = HttpHelper.createGet(url);
		return execute(context, request);
	}

	/**
	 * POST of a UTF-8 form with the account's Basic authorization. Returns the body of a 200
	 * reply, or null.
	 */
	public String httpPostWithAuth(Context context, String url, List<BasicNameValuePair> params) {
		HttpPost request = HttpHelper.createPost(url);
		try {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
		return execute(context, request);
	}

	private String execute(Context context, HttpRequestBase request) {
		AccountInfo account = new AccountControl(context).getAccount();
		request.setHeader("Authorization", BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword()));
		HttpClient client = HttpHelper.createClient(context);
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Name of the city at the current position (GPS, or the network provider's last fix, looked up
	 * with the Geocoder), or null. Blocks up to the location timeout, so it must not run on the
	 * main thread.
	 */
	public String fetchCity(Context context) {
		location = null;
		latch = new CountDownLatch(1);
		new Handler(Looper.getMainLooper()).post(new LocationStartRunnable(this, context));
		try {
			latch.await(LOCATION_TIMEOUT + 1000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		LocationInfo info = location;
		if (info == null || !Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(
					info.getLatitude(), info.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				return addresses.get(0).getLocality();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs on the main thread, which has the Looper LocationFetcher needs. From Android 3.0 on,
	 * execute() would queue the fetcher behind the task that waits for it in fetchCity.
	 */
	final void startLocating(Context context) {
		try {
			LocationFetcher fetcher = new LocationFetcher(context, this, LOCATION_TIMEOUT);
			if (Build.VERSION.SDK_INT >= 11) {
				fetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				fetcher.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure();
		}
	}

	public void onFailure() {
		latch.countDown();
	}

	public void onLocation(LocationInfo locationInfo) {
		location = locationInfo;
		latch.countDown();
	}

	public static boolean isNetworkConnected(Context context) {
		return HttpHelper.isNetworkAvailable(context);
	}

	/**
	 * A file of the app's internal files folder; the folder is created when missing.
	 */
	public static String getInternalFilePath(String name) {
		return appFile("files", name);
	}

	/**
	 * A file of the app's cache folder; the folder is created when missing.
	 */
	public static String getCacheFilePath(String name) {
		return appFile("cache", name);
	}

	/**
	 * Page of the user's subscriptions on the content server.
	 */
	public static String getCacheFilePath(long userId) {
		return CONTENT_BASE_URL + "user_subscriptions.do?userId=" + userId;
	}

	private static String appFile(String folder, String name) {
		File dir = new File(new File(Environment.getDataDirectory(), PACKAGE_DIR), folder);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return new File(dir, name).getPath();
	}

	/**
	 * Reads an object serialized into the cache folder; null when missing or unreadable.
	 */
	public static Object loadObjectFromCache(String name) {
		return FileObjectUtil.readObject(getCacheFilePath(name));
	}

	public static void saveObjectToCache(Object object, String name) {
		FileObjectUtil.writeObject(object, getCacheFilePath(name));
	}

	/**
	 * URL of a content page without its id: the caller appends the content id, which the page
	 * takes as its last parameter cntid.
	 */
	public static String getContentDetailUrl(String duplicateIds, String accountInfo,
			String channel, long cityId, String version) {
		return CONTENT_BASE_URL + "get_content_detail.do?dup_ids=" + encode(duplicateIds)
				+ "&account=" + encode(accountInfo) + "&channel=" + encode(channel)
				+ "&sub_city_id=" + cityId + "&v=" + encode(version) + "&cntid=";
	}

	private static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
