/*
 * Downloads one holiday database file in the background behind a progress dialog, and writes it to
 * external storage under a file named after the URL's last path segment. doInBackground opens the
 * connection and passes the stream to saveStream. It returns that stream only if saveStream set
 * the saved flag. By then the stream is closed and serves only as a success signal. onPostExecute
 * then marks the category downloaded in HolidayDao, passes the remaining undownloaded categories
 * to the callback, refreshes the activity and shows a result toast.
 */
package com.sollerix.holiday.dao;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.holiday.activity.HolidayActivity;
import com.sollerix.holiday.adapter.HolidayListCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class HolidayDownloadTask extends
		AsyncTask<String, Void, InputStream> {

	Context context;
	/**
	 * The category id that is marked downloaded in HolidayDao on success.
	 */
	private long holidayId;
	ProgressDialog progressDialog;
	HolidayDao holidayDao = null;
	
	private HolidayListCallback callback = null;
	private HolidayActivity activity = null;
	private String url = null;
	/**
	 * Set only by saveStream after the whole stream is written and flushed, and read back by
	 * doInBackground on the same worker thread.
	 */
	private boolean saved = false;
	
	public HolidayDownloadTask(Context context, long holidayId, HolidayListCallback callback, HolidayActivity activity) {
		holidayDao = new HolidayDao(context);
		this.context = context;
		this.holidayId = holidayId;
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在下载节日信息");
		progressDialog.setTitle("请稍等");
		progressDialog.show();
	}

	@Override
	protected InputStream doInBackground(String... urls) {
		URLConnection con = null;
		InputStream stream = null;

		// Only the first URL is used; any others are ignored.
		this.url = urls[0];
		if (urls[0] != null) {
			try {
				con = HttpHelper.openConnection(context, urls[0]);
				// 30-second connect and read timeouts. When they expire, the exception is caught
				// and null is returned, which is reported as a failed download.
				con.setConnectTimeout(30000);
				con.setReadTimeout(30000);
				con.setDoInput(true);
				con.connect();
				stream = con.getInputStream();
				saveStream(stream, urls[0]);
				if (!saved)
					stream = null;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stream;
	}

	@Override
	protected void onPostExecute(InputStream result) {

		try {
			// The dialog is dismissed first. Because everything here is in one try, an exception
			// from the DAO or the callback skips the toast without crashing the UI thread.
			progressDialog.dismiss();
			progressDialog = null;
			String toastString;
			if (result != null) {		// 下载成功
				holidayDao.setDownloaded(holidayId, true);
				toastString = "下载完成！";
				callback.setHolidays(holidayDao.getNotDownloadedCategories());
				
				activity.refreshList();
			} else
				toastString = "下载失败！";
			Toast toast = Toast.makeText(context, toastString, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveStream(InputStream iStream, String urlStr){
		
		
		String[] name = urlStr.split("/");
		String path = name[name.length-1];
		if(path == null)
			return ;
		String sdStatus = Environment.getExternalStorageState();
		FileOutputStream os = null;
		// Without mounted external storage, the stream is closed and saved stays false, so the
		// download counts as failed.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			try {
				iStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return;
		}
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/365riliDownload/holiday/database/" + path);
		if (file != null) {
			try {
				// 保证文件的路径是存在
				if (file.exists()) {
					file.delete();
				} else if (!file.getParentFile().exists()) {
					synchronized (HolidayDownloadTask.class) {
						file.getParentFile().mkdirs();
					}
				}
				os = new FileOutputStream(file);
				byte[] bs = new byte[4096];
				int count;
				// Copies in 4 KB chunks until read returns -1 at the end of the stream.
				while ((count = iStream.read(bs)) != -1) {
					os.write(bs, 0, count);
				}
				os.flush();
				saved = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// A partial file is removed after a read or write error. FileNotFoundException is
				// caught first, so it does not reach this branch.
				if (file != null && file.exists()) {
					file.delete();
				}
				e.printStackTrace();
			} finally {
				// The input stream is closed here even on success.
				try {
					iStream.close();
					if(os != null){
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
