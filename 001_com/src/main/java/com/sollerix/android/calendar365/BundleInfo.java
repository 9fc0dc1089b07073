package com.sollerix.android.calendar365;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app offered on the last page of the first-run guide for this channel: its package, title and
 * download address, with the time they were fetched. BundleFetchTask fetches it; it is kept in the
 * "bundle_info" preferences and read back with load().
 */
public class BundleInfo {
	/** Fetched data older than a day is fetched again. */
	static final long MAX_AGE = 24L * 60 * 60 * 1000;

	private String packageName;
	private String title;
	private String url;
	private long updated;

	public String getPackageName() {
		return packageName;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean needsUpdate() {
		return System.currentTimeMillis() - updated > MAX_AGE;
	}

	/**
	 * Reads the server's answer, e.g. {"package":"x.y","title":"...","url":"http://..."}. An
	 * answer without a package means there is nothing to offer.
	 */
	static BundleInfo fromJson(String text) throws JSONException {
		JSONObject json = new JSONObject(text);
		BundleInfo info = new BundleInfo();
		info.packageName = json.optString("package", "");
		info.title = json.optString("title", "");
		info.url = json.optString("url", "");
		info.updated = System.currentTimeMillis();
		return info;
	}

	/**
	 * The last fetched info, or null if none was ever fetched.
	 */
	public static BundleInfo load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("bundle_info", Context.MODE_PRIVATE);
		if (!prefs.contains("updated"))
			return null;
		BundleInfo info = new BundleInfo();
		info.packageName = prefs.getString("package", "");
		info.title = prefs.getString("title", "");
		info.url = prefs.getString("url", "");
		info.updated = prefs.getLong("updated", 0);
		return info;
	}

	void save(Context context) {
		context.getSharedPreferences("bundle_info", Context.MODE_PRIVATE).edit()
				.putString("package", packageName).putString("title", title)
				.putString("url", url).putLong("updated", updated).commit();
	}
}
