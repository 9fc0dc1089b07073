/*
 * Builds the view for one holiday in a ViewSwitcher, with the image, title, date and note given to
 * the constructor. The image first comes from a file cache on external storage, named by the URL's
 * Md5Utils.md5 value plus .png. When that finds nothing, an ImageLoadTask is started for the URL
 * and the view shows the default image in the meantime. Each makeView call builds a new view from
 * the same fields.
 */
package com.sollerix.holiday.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.net.Md5Utils;
import com.sollerix.holiday.model.ImageLoadTask;

import java.lang.ref.SoftReference;

public class HolidayViewFactory implements ViewSwitcher.ViewFactory {
	Context context;
	
	String imageUrl, title, date, note;
	
	public HolidayViewFactory(Context context, String imageUrl, 
			String title, String date, String note){
		this.context = context;
		this.imageUrl = imageUrl;
		this.title = title;
		this.date = date;
		this.note = note;
	}
	
	private View buildView(){
		View v = LayoutInflater.from(context).inflate(R.layout.quick_holiday_item, null);

		ImageView imageView = (ImageView)v.findViewById(R.id.holiday_image);
		TextView titleText = (TextView)v.findViewById(R.id.holiday_title);
		TextView dateText = (TextView)v.findViewById(R.id.holiday_date);
		TextView noteText = (TextView)v.findViewById(R.id.holiday_note);

		// The image view keeps its URL as its tag and shows the default picture until a bitmap is
		// set.
		imageView.setTag(imageUrl);
		imageView.setImageResource(R.drawable.default_image);
		SoftReference<Bitmap> softBitmap = null;
		if(imageUrl != null && !imageUrl.equals(""))
			softBitmap = new SoftReference<Bitmap>(loadBitmap(imageUrl));

        // A bitmap read from the cache is shown at once; a missing, empty or unreadable entry
        // starts the load task instead.
        if(softBitmap != null && softBitmap.get() != null){
        	imageView.setImageBitmap(softBitmap.get());
        }
        else
        	new ImageLoadTask(context, imageView).execute(imageUrl);
        titleText.setText(title);
        dateText.setText(date);
        noteText.setText(note);
        
		return v;
	}
	
	public static String getCachePath(String url){
		boolean b = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		// Returns null when external storage is not mounted.
		if(!b) return null;
		String cachePath = Environment.getExternalStorageDirectory() + "/365riliDownload/holiday/cache/";
		return cachePath + url;
	}
	
	public Bitmap loadBitmap(String imageUrl){
		String md5 = Md5Utils.md5(imageUrl);
		Bitmap b = null;
		try {
		    	b = BitmapFactory.decodeFile(getCachePath(md5 + ".png"));
				// Marking the bitmap as high density makes the framework scale it for the screen
				// as a high-density image.
				if(b != null) b.setDensity(DisplayMetrics.DENSITY_HIGH);
		    } catch (OutOfMemoryError e) {
		    	e.printStackTrace();
		    }
		return b;
	}
	
	@Override
	public View makeView() {
		return buildView();
	}

}
