/*
 * Decides whether a JSON payload announces a newer app version than the one stored in
 * ToolListPreferences, and stores the newer one; compareVersions does the ordering and can also be
 * called on its own.
 */
package com.sollerix.android.calendar365.tools;

import android.content.Context;

import com.sollerix.android.calendar365.preference.ToolListPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker {
	Context context = null;
	
	public VersionChecker(Context context){
		this.context = context;
	}
	
	public boolean checkVersion(String source){
		try {
			// Returns true only for an upgrade from a known version. With stored "1.2" and payload
			// "1.10" it stores "1.10" and returns true, while a stored "0" is replaced and false
			// is returned. Bad JSON or a missing "version" key prints the trace and returns false.
			ToolListPreferences prefs = new ToolListPreferences(context);
			
			JSONObject result = new JSONObject(source);
			String version  = result.getString("version");
			
			String oldVersion = prefs.getVersion();
			
			boolean upgrade = false;
			if(compareVersions(version, oldVersion)>0) {
				prefs.setVersion(version);
				if(!oldVersion.equals("0"))
					upgrade = true;
			}
			return upgrade;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Compare dotted versions part by part, numerically where both parts are numbers.
	 */
	public static int compareVersions(String a, String b) {
		String[] x = (a == null ? "" : a).split("\\.");
		String[] y = (b == null ? "" : b).split("\\.");
		// The shorter version is padded with "0", so "1.2" equals "1.2.0". A part that is not a
		// long, such as the "" that a null input gives, falls back to string order.
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i].trim() : "0";
			String q = i < y.length ? y[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(p).compareTo(Long.valueOf(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
