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
			ToolListPreferences prefs = new ToolListPreferences(context);
			
			JSONObject result = new JSONObject(source);
			String version  = result.getString("version");
			
			String oldVersion = prefs.getVersion();
			
			boolean upgrade = false;
			if(version.compareTo(oldVersion)>0) {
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
}
