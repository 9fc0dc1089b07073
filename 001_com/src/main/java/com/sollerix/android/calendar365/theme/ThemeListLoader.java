/*
 * Builds the theme entries shown to the user and saves the chosen skin. buildThemes returns three
 * entries: default, pink and coffee. loadThemeList first refreshes and reads a cached list file
 * when the network is available. onSkinChanged writes the choice to the "Theme" preferences that
 * SkinManager.init reads.
 */
package com.sollerix.android.calendar365.theme;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.UpdateControl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ThemeListLoader extends ThemeResources {
	
	private Context context2;
	
	public ThemeListLoader(Context context) {
		super(context);
		this.context2 = context;
	}
	
	/**
	 * The default entry comes first and has no package; pink and coffee carry the full skin
	 * package names that the install check and the skin context use.
	 */
	private ArrayList buildThemes(String string, boolean showInstalledSkinInList) {
		ArrayList themes = new ArrayList();
		ArrayList officials = new ArrayList();
		ArrayList feauters = new ArrayList();
		
		ThemeEntity defaultTheme = new ThemeEntity();

		defaultTheme.setName("default");
		defaultTheme.setLabel(context2.getString(R.string.theme_default));
		defaultTheme.setCategory("default");
		defaultTheme.setAuthor("default");
		defaultTheme.setType(2);
		defaultTheme.setSize("0kb");
		themes.add(defaultTheme);
		ThemeEntity pink = new ThemeEntity();
		pink.setName("pink");
		pink.setLabel(context2.getString(R.string.theme_pink));
		pink.setType(1);
		pink.setSize("0kb");
		pink.setResourceName("skin_pink");
		pink.setPackageName("com.sollerix.android.calendar365.skins.pink");
		themes.add(pink);

		ThemeEntity coffee = new ThemeEntity();
		coffee.setName("coffee");
		coffee.setLabel(context2.getString(R.string.theme_coffee));
		coffee.setType(1);
		coffee.setSize("0kb");
		coffee.setResourceName("skin_coffee");
		coffee.setPackageName("com.sollerix.android.calendar365.skins.coffee");
		themes.add(coffee);

		return themes;
	}

	@Override
	public void onSkinChanged(String skin) {
		SharedPreferences prefs = context2.getSharedPreferences("Theme", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (skin.equals("default")) {
			editor.putInt("type", 0);
		} else {
			editor.putInt("type", 3);
		}
		editor.putString("name", skin);
		editor.commit();
	}

	/**
	 * Same fallback as SkinManager.init when nothing is saved.
	 */
	public String getSavedSkinName() {
		SharedPreferences prefs = context2.getSharedPreferences("Theme", Context.MODE_PRIVATE);
		return prefs.getString("name", "default");
	}

	public ArrayList getBuiltinThemes() {
		ArrayList list = buildThemes("", true);
		return list;
	}

	public boolean checkSkinInstalled(String packageName) {
		return isSkinInstalled(packageName);
	}

	public ArrayList loadThemeList() {
		// Stays empty when the network is unavailable, since the file is then not read.
		String content = "";
		if (HttpHelper.isNetworkAvailable(context2)) {
			// Runs the update check before the cached file is opened.
			UpdateControl.checkListUpdate(context2, 0, true, true);
			try {
				FileInputStream fis = context2.openFileInput("themeList.thm");
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader reader = new BufferedReader(isr);
				String tempString = null;
				// Lines are joined with no separator; a read error leaves what was read so far.
				while ((tempString = reader.readLine()) != null)  {
					content = content + tempString;
				}
				reader.close();
				isr.close();
				fis.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return buildThemes(content, true);
	}
}
