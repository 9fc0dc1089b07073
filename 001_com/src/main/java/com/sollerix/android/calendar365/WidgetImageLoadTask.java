/*
 * Loads one widget thumbnail off the UI thread with WidgetImageLoader, keyed by its url. It puts
 * the thumbnail into the ImageView in widgetListView whose tag equals that key. On success the key
 * is removed from cachedWidgets, so the adapter can later start another load for it.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.sollerix.android.calendar365.widgets.WidgetImageLoader;

class WidgetImageLoadTask extends AsyncTask {
	final WidgetManageView manageView;
	private Bitmap bitmap;
	private Context context;
	private WidgetImageLoader loader;
	private String key;
	
        public WidgetImageLoadTask(WidgetManageView manageView, Context context, String key)
        {
        	this.manageView = manageView;
        	this.context = context;
        	this.loader = new WidgetImageLoader();
        	this.key = key;
        }

	@Override
	protected Object doInBackground(Object... params) {
		// The result goes in a field instead of the return value, and onPostExecute reads it on
		// the UI thread.
		bitmap = loader.loadImage(context, key);
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (bitmap != null) {
			// The view is found by tag, not held directly, because list rows are recycled. If no
			// view carries the key now, the bitmap is not shown here.
			ImageView iv = (ImageView) manageView.widgetListView.findViewWithTag(key);
			if (iv != null) {
				iv.setImageBitmap(bitmap);
			}
			// After a failed load the key stays in cachedWidgets, so WidgetListAdapter does not
			// start another load for that url.
			WidgetManageView.cachedWidgets.remove(key);
		}
	}

	@Override
	protected void onPreExecute() {

	}
 }
