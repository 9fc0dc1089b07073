/*
 * Loads a bitmap for an ImageView off the UI thread. onPreExecute records the view's tag,
 * doInBackground downloads the URL and writes it to the disk cache, and onPostExecute shows the
 * bitmap only if the view still carries the recorded tag. The tag check stops a reused view from
 * showing an image meant for an earlier binding.
 */
package com.sollerix.android.calendar365.subscription.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

public class BitmapLoadTask extends AsyncTask {
	private ImageView imageView = null;
	private BitmapDiskCache cache = new BitmapDiskCache();
	private String boundTag;
	private Context context;
	
	public BitmapLoadTask(Context context, ImageView imageView) {
		super();
		this.imageView = imageView;
		this.context = context;
	}

	public Bitmap fetchBitmap(String url) {
		Bitmap bitmap = new BitmapDiskCache().downloadBitmap(context, url);
		return bitmap;
	}
	
	/**
	 * params[0] is the URL. A null or empty URL skips the download, and the method returns null.
	 */
	protected Bitmap loadAndCache(String... params) {
		String url = params[0];
		Bitmap bitmap = null;
		if (bitmap == null) {
			// 下载图片
			if (url != null && !url.equals("")) {
				bitmap = fetchBitmap(url);
			}
			if (bitmap != null) {
				cache.cacheBitmap(bitmap, url);
			}
		}

		return bitmap;
	}
	
	/**
	 * A view with no tag always takes the image; otherwise the tag text must equal boundTag. For
	 * example, if the tag was "a" at start and is "b" when done, the image is dropped.
	 */
	protected void showBitmap(Bitmap result) {
		if (result != null && imageView != null) {
			if (imageView.getTag() == null
					|| imageView.getTag().toString().equals(boundTag)) {
				imageView.setImageBitmap(result);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The cast requires the task to be executed with a String[] as its parameter array.
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		return loadAndCache((String[])params);
	}
	
    @Override
    protected void onPostExecute(Object bitmap) {
    	showBitmap((Bitmap)bitmap);
    }
    
    @Override
    protected void onPreExecute() {
    	if (imageView != null && imageView.getTag() != null) {
    		boundTag = imageView.getTag().toString();
    	}
    	super.onPreExecute();
    }
}
