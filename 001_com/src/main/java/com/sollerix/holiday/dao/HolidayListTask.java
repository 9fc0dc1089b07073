/*
 * Fetches a holiday list as a JSON string in the background, parses each entry into a HolidayItem,
 * and then asks the activity to show the holiday-type dialog at the given anchor view. A null
 * result from fetchHolidayList skips parsing, but the dialog is shown either way. fetchHolidayList
 * is protected, so a subclass can supply the text.
 */
package com.sollerix.holiday.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.sollerix.holiday.activity.HolidayActivity;
import com.sollerix.holiday.model.HolidayItem;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidayListTask extends
		AsyncTask<Object, Void, String> {

	Context context;
	View anchorView;
	HolidayActivity activity = null;

	private HolidayDao holidayDao;
	private String listUrl = "http://holiday.example/dl/android/tools/holidaylist";

	public HolidayListTask(Context context, View anchorView,
			HolidayActivity activity) {
		super();
		this.context = context;
		this.holidayDao = new HolidayDao(context);
		this.activity = activity;
		this.anchorView = anchorView;
	}

	/**
	 * Every field must be present and non-empty. A missing key makes getString throw
	 * JSONException, which is caught, and an empty value returns early, so either one drops the
	 * entry silently. The JSON fields map as follows: db to title, dburl to note, version to type
	 * and lable to date.
	 */
	private void parseHoliday(JSONObject jsonObject)
	{
		try {
			String s = jsonObject.getString("id"); // id
			if(s == null || s.equals(""))	return ;
			long id = Long.parseLong(s);
			s = jsonObject.getString("name");   // 节日名称
			if (s == null || s.equals(""))
				return ;
			String listName = s;
			s = jsonObject.getString("db");
			if (s == null || s.equals(""))
				return ;
			String title = s;
			s = jsonObject.getString("dburl");  // 节日下载地址
			if (s == null || s.equals(""))
				return ;
			String note = s;
			s = jsonObject.getString("version");
			if (s == null || s.equals(""))
				return ;
			int type = Integer.parseInt(s);
			s = jsonObject.getString("lable");  // 节日标注
			if (s == null || s.equals(""))
				return ;
			String date = s;
			HolidayItem list = new HolidayItem();
			List<HolidayItem> tmp = holidayDao.getCategories();
			// An entry whose name exactly matches an existing category in HolidayDao is skipped.
			for (int i = 0, size = tmp.size(); i < size; i++)
			{
				if (tmp.get(i).getName().compareTo(listName) == 0)
				{
					return ;
				}
			}
			list.setId(id);
			list.setName(listName);
			Log.d("list_name", listName);
			list.setTitle(title);
			list.setNote(note);
			list.setDate(date);
			list.setSelected(false);
			list.setHidden(false);
			list.setType(type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	private void parseHolidayList(String result) {
		try {
			// Only text starting with "[{" is treated as an array of objects; anything else is
			// ignored. A JSON error stops the loop and discards the rest of the entries silently.
			if (result.startsWith("[{")) {
				JSONArray jsonArray = new JSONArray(result);
				int n = jsonArray.length();
				for (int i = 0; i < n; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					parseHoliday(jsonObject);
				}
			}
		} catch (JSONException e) {
		}
	}

	protected String fetchHolidayList(Object... params) {
		String ret = null;
		return ret;
	}

	protected void onHolidayListLoaded(String result) {
		if (result != null)
			parseHolidayList(result);
		// The dialog opens whether or not parsing ran or succeeded.
		activity.showHolidayTypeDialog(anchorView);
	}

	@Override
	protected String doInBackground(Object... arg0) {
		// Runs on the worker thread; onPostExecute then hands the result over on the UI thread.
		return fetchHolidayList(arg0);
	}

	@Override
	protected void onPostExecute(String result) {
		onHolidayListLoaded(result);
	}
}
