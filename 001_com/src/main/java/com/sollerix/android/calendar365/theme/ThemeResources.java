/*
 * Reads resources straight from the app Context. SkinManager overrides these lookups for skins,
 * and ThemeListLoader reuses the context and the install check. Ids resolve to themselves here,
 * and init and onSkinChanged do nothing.
 */
package com.sollerix.android.calendar365.theme;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class ThemeResources {

	protected Context context;
	
	public ThemeResources(Context context) {
		this.context = context;
	}
	
	public int resolveId(int id, String resType) {
		return id;
	}
	
	public Drawable getDrawable2(int id) {
		Resources res = context.getResources();
		return res.getDrawable(id);
	}
	
	public void init() {
	}
	
	public void onSkinChanged(String skinName) {
	}
	
	public ColorStateList getColorStateList2(int id) {
		Resources res = context.getResources();
		return res.getColorStateList(id);
	}
	
	// A skin package only counts when it is installed with version code 20
	protected boolean isSkinInstalled(String packageName) {
		PackageManager manager = context.getPackageManager();
		// Scans every installed package; false when none matches both name and version.
		List<PackageInfo> packages = manager.getInstalledPackages(0);
		boolean match = false;
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(packageName) && packageInfo.versionCode == 20) {
				match = true;
				break;
			}
		}
		return match;
	}
	
	public Typeface getTypeface(int id) {
		// The string resource holds a font path inside the app's assets.
		return Typeface.createFromAsset(context.getAssets(), context.getResources().getString(id));
	}
}
