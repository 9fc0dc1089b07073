/*
 * Resolves drawables, colors and typefaces for the selected skin. It falls back to the app's own
 * resources through ThemeResources. init caches the skin name and source type from the "Theme"
 * preferences, and each getter switches on that type: 1 reads assets, 2 reads external storage
 * files, and 3 reads an installed skin package. For type 3, getSkinContext opens the package, and
 * resolveId maps app ids to same-named skin entries.
 */
package com.sollerix.android.calendar365.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SkinManager extends ThemeResources {
	
	private String skinName;
	
	/**
	 * Package context for type 3; null while no skin package is open, so getters use app
	 * resources.
	 */
	private Context skinContext = null;

	// 0 = app resources, 1 = skin in assets, 2 = skin on external storage, 3 = installed skin package
	private int type;
	
	/**
	 * Set by every constructor call; getInstance builds one from the application context only when
	 * none exists.
	 */
	private static SkinManager instance = null;

	/**
	 * Skin name that skinContext was built for; a mismatch with skinName makes getSkinContext
	 * reopen the package.
	 */
	private static String activeSkinName = "";
	
	public SkinManager(Context context) {
		super(context);
		instance = this;
		init();
	}
	
	public static SkinManager getInstance(Context context) {
		if (instance == null)
			instance = new SkinManager(context.getApplicationContext());
		return instance;
	}
	
	@Override
	public int resolveId(int id, String resType) {
		int realId;
		switch (type) {
		case 0:
		default:
		{
			realId = super.resolveId(id, resType);
			break;
		}
		case 3:
		{
			// Called only to refresh skinContext before it is checked.
			getSkinContext();
			if (skinContext == null) {
				realId = super.resolveId(id, resType);
			}
			else {
				String resName = context.getResources().getResourceName(id);
				String name = resName.substring(resName.lastIndexOf("/") + 1);
				realId = skinContext.getResources().getIdentifier(name, resType, skinContext.getPackageName());
			}
			break;
		}
		}
		return realId;
	}
	
	public Drawable getDrawable2(int id) {
		Drawable drawable;
		switch (type) {
		case 1:
		{
			String resName = context.getResources().getResourceName(id);
			String name = resName.substring(resName.lastIndexOf("/") + 1);
			InputStream in = null;
			try {
				in = context.getResources().getAssets().open(getSkinResourcePath(name));
				drawable = Drawable.createFromStream(in, name);
			} catch (IOException e) {
				drawable = super.getDrawable2(id);
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		case 2:
		{
			String resName = context.getResources().getResourceName(id);
			String name = resName.substring(resName.lastIndexOf("/") + 1);
			Uri uri = findSkinUri(name);
			if (uri != null)
				drawable = Drawable.createFromPath(uri.getPath());
			else
				drawable = super.getDrawable2(id);
			break;
		}
		case 3:
		{
			getSkinContext();
			if (skinContext == null) {
				drawable = super.getDrawable2(id);
			}
			else {
				int realId = resolveId(id, "drawable");
				// 0 means the skin package has no drawable of this name.
				if (realId == 0) {
					drawable = super.getDrawable2(id);
				}
				else {
					drawable = skinContext.getResources().getDrawable(realId);
				}
			}
			break;
		}
		default:
		{
			drawable = super.getDrawable2(id);
			break;
		}
		}
		return drawable;
	}
	
	@Override
	public void init() {
		super.init();
		SharedPreferences prefs = context.getSharedPreferences("Theme", Context.MODE_PRIVATE);
		skinName = prefs.getString("name", "default");
		type = prefs.getInt("type", 3);
	}

	/**
	 * Types 1 and 2 have no color source and fall to the app colors.
	 */
	public ColorStateList getColorStateList2(int id) {
		ColorStateList colors;
		switch (type) {
		case 0:
		default:
			colors = super.getColorStateList2(id);
			break;
		case 3:
		{
			getSkinContext();
			if (skinContext == null) {
				colors = super.getColorStateList2(id);
			}
			else {
				int realId = resolveId(id, "color");
				if (realId == 0) {
					colors = super.getColorStateList2(id);
				}
				else {
					colors = skinContext.getResources().getColorStateList(realId);
				}
			}
			break;
		}
		}
		return colors;
	}

	public String getSkinName() {
		return skinName;
	}

	public Drawable getDrawable(int id) {
		return getDrawable2(id);
	}

	public ColorStateList getColorStateList(int id) {
		return getColorStateList2(id);
	}

	public int getColor(int id) {
		return getColorStateList2(id).getDefaultColor();
	}

	public String getThemeName() {
		return getSkinName();
	}
	
	/**
	 * Returns the skin package context when one is open, else the app context. The package name is
	 * the app package plus ".skins." plus skinName. If that package is not installed, "default" is
	 * written to preferences, while skinName here keeps its old value until init runs.
	 */
	public Context getSkinContext() {
		Context localContext = context;
		switch (type) {
		case 3:
		{
			if (skinName.equals("default")) {
				skinContext = null;
				activeSkinName = skinName;
			} else {
				if (skinContext == null || !skinName.equals(activeSkinName)) {
					if (isSkinInstalled(context.getPackageName() + ".skins." + skinName)) {
						try {
							skinContext = context.createPackageContext(context.getPackageName() + ".skins." + skinName, Context.CONTEXT_IGNORE_SECURITY);
							localContext = skinContext;
							activeSkinName = skinName;
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
							skinContext = null;
						}
					} else {
						// The chosen skin package is gone, fall back to the default theme
						skinContext = null;
						ThemeListLoader loader = new ThemeListLoader(context);
						loader.onSkinChanged("default");
					}
				} else {
					localContext = skinContext;
				}
			}
			break;
		}
		case 0:
		{
			skinContext = null;
			activeSkinName = skinName;
			break;
		}
		default:
		{
			skinContext = null;
			break;
		}
		}
		return localContext;
	}

	@Override
	public Typeface getTypeface(int id) {
		Typeface typeface;
		switch (type) {
		case 3:
		{
			getSkinContext();
			if (skinContext == null) {
				typeface = super.getTypeface(id);
			}
			else {
				int realId = resolveId(id, "string");
				if (realId == 0) {
					typeface = super.getTypeface(id);
				}
				else {
					typeface = Typeface.createFromAsset(skinContext.getAssets(), skinContext.getResources().getString(realId));
				}
			}
			break;
		}
		case 0:
		default:
		{
			typeface = super.getTypeface(id);
			break;
		}
		}
		return typeface;
	}
	
	/**
	 * Density 120 maps to ldpi, 160 to mdpi, 240 to hdpi, and any other value to mdpi. Returns the
	 * PNG path under the external skins folder, or null when no file exists.
	 */
	public Uri findSkinUri(String name) {
		DisplayMetrics dm = new DisplayMetrics();
		int density = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
		String folder;
		switch (density) {
		case 120:
			folder = "drawable-ldpi";
			break;
		case 160:
			folder = "drawable-mdpi";
			break;
		case 240:
			folder = "drawable-hdpi";
			break;
		default:
			folder = "drawable-mdpi";
			break;
		}
		File base = Environment.getExternalStorageDirectory();
		String path = "/365rili/data/skins/" + skinName + "/" + folder + "/" + name + ".png";
		File file = new File(base, path);
		if (file.exists()) {
			return Uri.parse(file.getAbsolutePath());
		}
		else {
			return null;
		}
	}
	
	/**
	 * Same density rule; skin "pink", 240 dpi, name "bg" gives "pink/drawable-hdpi/bg.png", with
	 * no existence check.
	 */
	public String getSkinResourcePath(String name) {
		DisplayMetrics dm = new DisplayMetrics();
		int density = context.getApplicationContext().getResources().getDisplayMetrics().densityDpi;
		String folder;
		switch (density) {
		case 120:
			folder = "drawable-ldpi";
			break;
		case 160:
			folder = "drawable-mdpi";
			break;
		case 240:
			folder = "drawable-hdpi";
			break;
		default:
			folder = "drawable-mdpi";
			break;
		}
		String path = skinName + "/" + folder + "/" + name + ".png";
		return path;
	}
}
