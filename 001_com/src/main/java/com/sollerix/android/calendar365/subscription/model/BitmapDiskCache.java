/*
 * Downloads bitmaps over HTTP and keeps them as PNG files. Each file is named by the MD5 hash of
 * its URL plus ".png", at the path CityLocator.getCacheFilePath returns. readCachedBitmap and
 * cacheBitmap hash the same way, so a cached bitmap is found again only through the identical URL
 * string. downloadBitmap and readCachedBitmap return null, rather than throwing, on the failures
 * they catch.
 */
package com.sollerix.android.calendar365.subscription.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

public class BitmapDiskCache {
	/**
	 * BitmapFactory.decodeFile gives null for a missing or undecodable file. An OutOfMemoryError
	 * while decoding is caught and also leaves the result null.
	 */
	public Bitmap readCachedBitmap(String mPath) {
		Bitmap bitmap = null;
		String tmp = Md5Utils.md5(mPath);
		try {
			bitmap = BitmapFactory.decodeFile(CityLocator
					.getCacheFilePath(tmp + ".png"));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	public void cacheBitmap(Bitmap bitmap, String url) {
		String tmp = Md5Utils.md5(url);
		// Writes nothing when the hash or the resolved cache path is null.
		if (tmp != null
				&& CityLocator.getCacheFilePath(tmp + ".png") != null) {
			File file = new File(CityLocator.getCacheFilePath(tmp
					+ ".png"));
			saveBitmapToFile(bitmap, file);
		}
	}
	
	/**
	 * Opens the connection through HttpHelper with 30-second connect and read timeouts and decodes
	 * the stream directly. Any caught exception or OutOfMemoryError leaves the result null, and
	 * the finally block closes the stream and disconnects in every case.
	 */
	public Bitmap downloadBitmap(Context context, String url) {
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		Bitmap bitmap = null;
		try {
			connection = HttpHelper.openConnection(context, url);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setDoInput(true);
			connection.connect();
			inputStream = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return bitmap;
	}
	
	/**
	 * Deletes an existing file first, or creates missing parent directories for a new file, then
	 * writes PNG data. The quality of 100 has no effect because PNG is lossless. A null file
	 * writes nothing, and the stream is closed in finally even after an IOException.
	 */
	public static void saveBitmapToFile(Bitmap bCust, File file) {
		FileOutputStream outputStream = null;
		try {
			if (file != null) {
				if (file.exists()) {
					file.delete();
				} else {
					if (!file.getParentFile().exists())
						file.getParentFile().mkdirs();
				}
				outputStream = new FileOutputStream(file);
				System.out.println("The bitmap to file is: " + bCust + ", "
						+ file + ", " + outputStream);
				bCust.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
				if (bCust.isRecycled()) {
					bCust.recycle();
					System.gc();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
