/*
 * Downloads one image URL on a background thread, stores it as a PNG in the external cache and
 * shows it in an ImageView on the UI thread. onPreExecute records the view's tag. doInBackground
 * downloads through HttpHelper and, on success, saves the file named by the URL's MD5 via
 * cacheBitmap. onPostExecute displays the result only if the view still has that tag.
 * DetailActivity.loadBitmap reads files with the same naming, so a later showing of that image
 * loads from disk.
 */
package com.sollerix.holiday.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.net.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

public class ImageLoadTask extends AsyncTask<String, Object, Bitmap> {
	private String tag;
	private ImageView imageView = null;
	private Context context;

	public ImageLoadTask(Context context, ImageView imageView) {
		this.imageView = imageView;
		this.context = context;
	}

	/**
	 * An existing file is deleted and rewritten, and a missing parent folder is created under the
	 * class lock so concurrent tasks do not race on mkdirs. A null file writes nothing; IO errors
	 * are printed and an opened stream is closed in finally.
	 */
	public static void saveBitmap(Bitmap bitmap, File file) {
		FileOutputStream out = null;
		try {
			if (file != null) {
				if (file.exists()) {
					file.delete();
				} else if (!file.getParentFile().exists()) {
					synchronized (ImageLoadTask.class) {
						file.getParentFile().mkdirs();
					}
				}
				out = new FileOutputStream(file);
				// PNG is lossless, so the quality argument 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				if (bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static String getCachePath(String filename) {
		if (Environment.getExternalStorageState().equals("mounted")) {
			return Environment.getExternalStorageDirectory()
					+ "/365riliDownload/holiday/cache/" + filename;
		} else {
			return null;
		}
	}

	/**
	 * Returns null on any failure, including a malformed URL, a network error, data that does not
	 * decode, or running out of memory; the stream and connection are closed in every case. Both
	 * timeouts are 30 seconds.
	 */
	public Bitmap downloadBitmap(Context context, String imageURLString) {
		Bitmap resultBitmap = null;
		HttpURLConnection con = null;
		InputStream is = null;
		try {
			con = HttpHelper.openConnection(context, imageURLString);
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			con.setDoInput(true);
			con.connect();
			is = con.getInputStream();
			resultBitmap = BitmapFactory.decodeStream(is);
			resultBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return resultBitmap;

	}

	public Bitmap loadBitmap(String url) {
		return downloadBitmap(context, url);
	}

	protected Bitmap loadInBackground(String... params) {
		String url = params[0];
		Bitmap resultBitmap = null;
		boolean isCanceled = false;
		if (!isCanceled) {
			// A null or empty URL returns null without any network call; only a non-null download
			// is cached.
			if (url != null && !url.equals(""))
				resultBitmap = loadBitmap(url);
			if (resultBitmap != null)
				cacheBitmap(resultBitmap, url);
		}
		return resultBitmap;
	}

	/**
	 * Shows the bitmap only when the view's tag is null or matches the tag captured before the
	 * download, e.g. captured "a" with current tag "b" is dropped. If the view had no tag at start
	 * but has one now, equals(null) is false and the result is dropped too.
	 */
	protected void showBitmap(Bitmap bitmap) {
		if (bitmap != null && imageView != null) {
			if (imageView.getTag() == null
					|| imageView.getTag().toString().equals(tag)) {
				bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Saving is skipped when the MD5 name is null or external storage is not mounted.
	 */
	public void cacheBitmap(Bitmap bitmap, String url) {
		String filename = Md5Utils.md5(url);
		if (filename != null) {
			String path = getCachePath(filename + ".png");
			if (path != null) {
				saveBitmap(bitmap, new File(path));
			}
		}
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		return loadInBackground(params);
	}

	@Override
	protected void onPostExecute(Bitmap b) {
		showBitmap(b);
	}

	@Override
	protected void onPreExecute() {
		if (imageView != null && imageView.getTag() != null) {
			// Runs on the UI thread before the download starts. A view without a tag keeps a null
			// tag here.
			tag = imageView.getTag().toString();
		}
		super.onPreExecute();
	}
}
