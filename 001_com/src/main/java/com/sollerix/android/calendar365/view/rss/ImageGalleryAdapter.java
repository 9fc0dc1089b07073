/*
 * Feeds banner images to a Gallery, one ImageView per BannerModel in the list. Each getView call
 * builds a new view and takes its image from the first source available: the banner's own bitmap
 * bytes, then the disk cache keyed by the banner title, and otherwise a placeholder while a
 * BitmapLoadTask fetches the image. setItems swaps the list and notifies the gallery so it
 * redraws.
 */
package com.sollerix.android.calendar365.view.rss;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.subscription.model.BannerModel;
import com.sollerix.android.calendar365.subscription.model.BitmapDecoder;
import com.sollerix.android.calendar365.subscription.model.BitmapDiskCache;
import com.sollerix.android.calendar365.subscription.model.BitmapLoadTask;

import java.lang.ref.SoftReference;
import java.util.List;

public class ImageGalleryAdapter extends BaseAdapter {
	private List items;
	private Context context;
	private BitmapDiskCache bitmapCache = new BitmapDiskCache();

	public ImageGalleryAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final BannerModel banner = (BannerModel) items.get(position);
		ImageView iv = new ImageView(context);
		
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// -2 is WRAP_CONTENT for both width and height.
		iv.setLayoutParams(new Gallery.LayoutParams(-2, -2));
		// The tag joins title and position, so a banner titled "a" at position 2 gets the tag
		// "a2".
		iv.setTag(banner.getTitle() + position);

		if(banner.getBitmap() != null){
			System.out.println("The imageAdapter");
			iv.setImageBitmap(BitmapDecoder.decodeBytes(banner.getBitmap().getData()));
		}else{
			
			SoftReference bitmapRef = null;
			// A null or empty title skips the cache lookup, which leaves the reference null and
			// falls through to the load task.
			if (banner.getTitle() != null && !banner.getTitle().equals("")) {
				
				bitmapRef = new SoftReference(
						bitmapCache.readCachedBitmap(banner.getTitle()));
			}
			if (bitmapRef != null && bitmapRef.get() != null) {
				iv.setImageBitmap((Bitmap) bitmapRef.get());
			}else{
				
				BitmapLoadTask loadTask = new BitmapLoadTask(context,
						iv);
				iv.setImageResource(R.drawable.default_banner_bg);
				loadTask.execute(new String[] { banner.getTitle(), position
						+ "" });
						
			}
		}
		return iv;
	}
}
