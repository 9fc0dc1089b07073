/*
 * Picks and loads a random picture for one grid cell off the UI thread. doInBackground reads the
 * picture list from a private cache file, fetches it again from the server when needed, and
 * chooses a random group and entry for the cell's key. It then downloads the image and hands a
 * trimmed copy of the list back to the owner. onPostExecute copies the link and clickability to
 * the owner and passes the bitmap, or null, to the view.
 */
package com.sollerix.android.calendar365.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sollerix.android.calendar365.preference.DefaultPreferences;
import com.sollerix.android.calendar365.tools.ToolManager;

class PicLoadTask extends AsyncTask<Void, Integer, Bitmap> {
	final MonthPicManager owner;
	final int month;
	final int day;
	/**
	 * Set in the background and copied to the owner only in onPostExecute; while they are null,
	 * the owner keeps its earlier values.
	 */
	private String picUrl;
	private Boolean clickable;

	PicLoadTask(MonthPicManager mpm, int month, int day){
		this.owner = mpm;
		this.month = month;
		this.day = day;
	}

	protected Bitmap doInBackground(Void... params) {
		// The file is read only while no list is held in memory; lines are joined without line
		// breaks, and a missing file leaves cachedJson null.
		if(owner.cachedJson == null){
			FileInputStream fIn = null;
			InputStreamReader reader = null;
			try {
				fIn = owner.context.openFileInput(owner.cacheFileName);
				reader = new InputStreamReader(fIn);
				BufferedReader bReader = new BufferedReader(reader);
				owner.cachedJson = "";
				String inputString = null;
				while ((inputString = bReader.readLine()) != null) {
					owner.cachedJson += inputString;
				}
				bReader.close();
				reader.close();
				fIn.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The picture list is refreshed at most once a day
		DefaultPreferences preferences = new DefaultPreferences(owner.context);
		Calendar today = Calendar.getInstance();
		Calendar lastupdate = preferences.getMonthPicTime();
		boolean needUpdate = false;
		// Month and day of month are compared; the year is not.
		if (today.get(Calendar.MONTH) != lastupdate.get(Calendar.MONTH) ||
			today.get(Calendar.DATE) != lastupdate.get(Calendar.DATE))
			needUpdate = true;

		// With no list in memory, a fetch happens whatever the date.
		if (owner.cachedJson == null)
			needUpdate = true;

		if(needUpdate) {
			HttpGet get = HttpHelper.createGet("http://pics.example/m/getDayPic.do");
			HttpClient client = HttpHelper.createClient(owner.context);
			HttpResponse response = null;
			try {
				response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity httpEntity = response.getEntity();
					if(httpEntity != null){
						String cached = EntityUtils.toString(httpEntity, "UTF8");
						if(cached != null && !cached.equals("")) {
							owner.cachedJson = cached;
							FileOutputStream fOut = owner.context.openFileOutput(owner.cacheFileName, Context.MODE_PRIVATE);
							OutputStreamWriter writer = new OutputStreamWriter(fOut);
							writer.write(cached);
							writer.close();
							fOut.close();
						}
					}
				}

				// The fetch time is recorded after any completed request, even a non-200 response
				// or an empty body, so no retry happens until the date changes; exceptions skip
				// this step.
				preferences.updateMonthPicTime();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}
		}

		if (owner.cachedJson == null){
			owner.picId = 0;
			return null;
		}
		try {
			Random generator = new Random(System.nanoTime());
			JSONObject allPics = new JSONObject(owner.cachedJson);
			picUrl = "http://" + allPics.getString("wp");
			String picRoot = "http://" + allPics.getString("pp");
			JSONObject months = allPics.getJSONObject("p");
			// With month 2014 and day 3, the key is "201404"; a missing key means no picture for
			// this cell.
			if(!months.has((month * 100 + (day + 1)) + ""))
			{
				owner.picId = 0;
				return null;
			}
			JSONObject days = months.getJSONObject((month * 100 + (day + 1)) + "");

			// One group id is chosen at random, then one entry within it; the id also becomes
			// owner.picId, so a non-integer group name makes getInt throw and the task returns
			// null.
			JSONArray ADIds = days.names();
			int ADIndex = generator.nextInt(ADIds.length());
			owner.picId = ADIds.getInt(ADIndex);
			JSONArray ADs = days.getJSONArray(ADIds.getString(ADIndex));
			int index = generator.nextInt(ADs.length());
			// Entries without "c" are not clickable; only c equal to 1 makes them clickable.
			if(ADs.getJSONObject(index).has("c")){
				clickable = ADs.getJSONObject(index).getInt("c") == 1 ? true : false;
			} else {
				clickable = false;
			}
			String picFile = ADs.getJSONObject(index).getString("pic");
			// Example: month 2014, day 3 and group 7 give t=20140407.
			picUrl += "?t=" + (month * 10000 + (day + 1) * 100 + owner.picId) + "&p=" + picFile;
			BitmapDrawable drawable = (BitmapDrawable) ToolManager.loadIconDrawable(owner.context, picRoot + picFile);
			if(drawable != null){
				// Remove the shown picture from the cached list so it is not shown again
				JSONArray result = new JSONArray();;
				for(int i = 0; i < ADs.length(); i++){
					if(i == index) continue;
					result.put(ADs.get(i));
				}
				// A null value makes JSONObject.put remove the key, so an emptied group
				// disappears; if no groups remain, names() returns null and the day key is removed
				// too.
				if(result.length() == 0) result = null;
				days.put(owner.picId + "", result);
				if(days.names() == null) days = null;
				months.put((month * 100 + (day + 1)) + "", days);
				allPics.put("p", months);
				// Only this in-memory copy is trimmed; onIconClick writes it to the cache file.
				owner.cacheJson = allPics;
				return drawable.getBitmap();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}

		// Reached when the image does not load or parsing throws; the view then receives a null
		// bitmap and id 0.
		owner.picId = 0;
		return null;
	}

	protected void onPostExecute(Bitmap result) {
		if (picUrl != null) owner.picUrl = picUrl;
		if (clickable != null) owner.clickable = clickable;
		// Runs on the UI thread, so the view is updated here rather than in doInBackground.
		owner.adView.setPicOnDate(result, owner.picId, true);
		super.onPostExecute(result);
	}
}
