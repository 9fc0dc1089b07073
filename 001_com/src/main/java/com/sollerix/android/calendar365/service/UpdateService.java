/*
 * Downloads a file named by its start intent and shows progress in a notification. onStartCommand
 * copies the title, filename, url, icon, from and pkg extras into fields, builds the apk path
 * under external storage when it is mounted, posts notification id 0 and starts DownloadTask on a
 * new thread. downloadFile streams a URL into a file and updates that same notification.
 */
package com.sollerix.android.calendar365.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.sollerix.android.calendar365.CalendarMain;
import com.sollerix.android.calendar365.net.HttpHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	private int iconRes;
	String notificationTitle;
	String fileName;
	String downloadUrl;
	String fromSource;
	String packageName;
	NotificationManager notificationManager = null;
	Notification notification = null;
	Intent updateIntent = null;
	PendingIntent contentIntent = null;
	Handler progressHandler = new DownloadHandler(this);
	File downloadDir = null;
	File apkFile = null;
	private Intent mainIntent = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("UpdateService", "=====> The UpdateService start!");
		// The system may redeliver a null intent when it restarts the service; nothing is started
		// then.
		if (intent == null) return START_NOT_STICKY;
		notificationTitle = intent.getStringExtra("title");
		fileName = intent.getStringExtra("filename");
		downloadUrl = intent.getStringExtra("url");
		iconRes = intent.getIntExtra("icon", 0);
		fromSource = intent.getStringExtra("from");
		packageName = intent.getStringExtra("pkg");

		if (HttpHelper.isNetworkAvailable(this)) {
			// 判断sdcard是否存在
			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
				String dir = "/365riliDownload/";
				downloadDir = new File(Environment.getExternalStorageDirectory(), dir);
				// Set only when external storage is mounted.
				apkFile = new File(downloadDir.getPath(), fileName + ".apk");
			}
			// 启动通知
			notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification();
			updateIntent = new Intent(this, UpdateService.class);
			mainIntent = new Intent(this, CalendarMain.class);
			contentIntent = PendingIntent.getActivity(this, 0, mainIntent, 0);
			// A missing or 0 icon extra falls back to the default icon.
			if (iconRes == 0) {
				notification.icon = 2130837884;
			} else {
				notification.icon = iconRes;
			}
			notification.tickerText = "开始下载";
			notification.setLatestEventInfo(this, notificationTitle, "0%", contentIntent);
			notificationManager.notify(0, notification);

			// 开始下载
			new Thread(new DownloadTask(this)).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public long downloadFile(String fileUrl, File destFile) {
		try {
			long downloadSize = 0;
			HttpURLConnection c = null;
			InputStream is = null;
			FileOutputStream fileos = null;
			try {
				// 校验地址格式
				new URL(fileUrl);
				c = HttpHelper.openConnection(this, fileUrl);
				c.setConnectTimeout(10000);
				c.setReadTimeout(20000);
				int fileSize = c.getContentLength();
				// A 404 aborts before the file is opened; other statuses read the body.
				if (c.getResponseCode() == 404) throw new Exception("fail!");
				is = c.getInputStream();
				fileos = new FileOutputStream(destFile, false);
				byte[] temp = new byte[1024 * 4];
				int i = 0;
				int percent = 0;
				while ((i = is.read(temp)) > 0) {
					fileos.write(temp, 0, i);
					downloadSize += i;
					// Notifies on the first chunk, then when the real percentage exceeds the
					// counter by more than 10: 1000 bytes in 100-byte chunks show 10%, 30%, 40%
					// and so on. Unknown length (fileSize ≤ 0) shows none.
					if (fileSize > 0 && (percent == 0 || ((int) (downloadSize * 100 / fileSize) - 10 > percent))) {
						percent += 10;
						notification.setLatestEventInfo(this, "正在下载", (int) (downloadSize * 100 / fileSize) + "%", contentIntent);
						notificationManager.notify(0, notification);
					}
				}
				return downloadSize;
			} finally {
				if (c != null) c.disconnect();
				if (is != null) is.close();
				if (fileos != null) fileos.close();
			}
		} catch (Throwable t) {
			// Any failure, checked or not, propagates unchanged through rethrow.
			throw UpdateService.<RuntimeException>rethrow(t);
		}
	}

	// 不声明地原样抛出异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original Throwable is thrown; callers infer
		// T as RuntimeException and need no throws clause.
		throw (T) thrown;
	}
}
