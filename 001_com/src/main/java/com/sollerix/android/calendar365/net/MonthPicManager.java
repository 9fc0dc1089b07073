/*
 * Holds the state for the picture shown on one day of a month grid: the picture list, the chosen
 * picture's link, its id and whether it is clickable. loadPicture starts a PicLoadTask, which
 * fills these fields and sets the picture on the view. onIconClick then uses them, removes the
 * picture from the view and saves the trimmed list.
 */
package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.PushToolsWebView;
import com.sollerix.android.calendar365.view.MonthGridView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

public class MonthPicManager {
	Context context;
	MonthGridView adView;
	String cacheFileName = "month_pic_list";
	String picUrl = null;
	/**
	 * Raw text of the picture list, filled by PicLoadTask from the cache file or the server;
	 * onIconClick replaces it with the trimmed list.
	 */
	String cachedJson = null;
	/**
	 * Parsed list with the shown picture removed, set by PicLoadTask only after an image has
	 * loaded.
	 */
	JSONObject cacheJson = null;
	int picId;
	boolean clickable;

	public MonthPicManager(Context context, MonthGridView adView){
		this.context = context;
		this.adView = adView;
	}

	public void onIconClick(int clickPos){
		if(picUrl == null) return;
		// Clicks are ignored unless the clicked date's day of month matches the day the picture
		// sits on.
		if(adView.getClickTime().get(Calendar.DATE) != adView.getPicOnDate()) return;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		MobclickAgent.onEvent(context, "MonthIconClick", dateFormat.format(adView.getClickTime().getTime()));
		if(clickable) {
			Intent intent = new Intent(context, PushToolsWebView.class);
			intent.putExtra("url", picUrl);
			context.startActivity(intent);
		}

		// The picture is removed from the view even when it is not clickable.
		adView.setPicOnDate(null, 0, false);

		// The trimmed list is saved here, not at load time, so a picture leaves the cache file
		// only after it has been clicked.
		if(cacheJson != null){
			cachedJson = cacheJson.toString();
			try {
				FileOutputStream fOut = context.openFileOutput(cacheFileName, Context.MODE_PRIVATE);
				OutputStreamWriter writer = new OutputStreamWriter(fOut);
				writer.write(cacheJson.toString());
				writer.close();
				fOut.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void loadPicture(int year, int month){
		// The task builds its lookup key as first argument times 100 plus second argument plus 1,
		// so year 2014 and month 3 look up "201404".
		PicLoadTask task = new PicLoadTask(this, year, month);
		task.execute();
	}
}
