/*
 * Feeds the first-run guide's Gallery five full-screen intro images, building a new FrameLayout on
 * every getView call without reusing convertView. On the last page, when hasOffer holds, a bottom
 * bar with a check box and the offered app's title is laid over the image, and the box image
 * follows guide.showGuide. Tapping the bar flips that flag and redraws. BundleFetchTask later
 * replaces guide.guideHolder and redraws the same way, and GuideActionListener asks hasOffer again
 * when the guide is left.
 */
package com.sollerix.android.calendar365;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pages of the first-run guide. The last page also offers the channel's app (guideHolder) when
 * it is not installed yet; tapping the offer ticks or unticks it (guide.showGuide).
 */
class BundleGalleryAdapter extends BaseAdapter implements View.OnClickListener {
	static final int[] PAGES = { R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3,
			R.drawable.intro_4, R.drawable.intro_5 };
	final Context context;
	final CalendarGuide guide;

	BundleGalleryAdapter(Context context, CalendarGuide guide) {
		this.context = context;
		this.guide = guide;
		// An offer fetched earlier is shown until a new one arrives.
		if (guide.guideHolder == null)
			guide.guideHolder = BundleInfo.load(context);
		// guide.pageIndicator must already exist when this adapter is built; it is given the page
		// count, here 5.
		guide.pageIndicator.setTotalPage(PAGES.length);
	}

	@Override
	public int getCount() {
		return PAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return PAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * There is no offer when nothing is stored, when the stored package is empty (the server sent
	 * none), or when that package is already installed.
	 */
	final boolean hasOffer() {
		BundleInfo info = guide.guideHolder;
		return info != null && info.getPackageName().length() > 0
				&& !guide.isPackageInstalled(info.getPackageName());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout page = new FrameLayout(context);
		page.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.FILL_PARENT));
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageResource(PAGES[position]);
		page.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT));
		if (position == PAGES.length - 1 && hasOffer()) {
			float density = context.getResources().getDisplayMetrics().density;
			LinearLayout offer = new LinearLayout(context);
			offer.setGravity(Gravity.CENTER);
			// Sizes are in dp scaled by density: at density 2.0 the bar sits 120 px above the
			// bottom and the box is 48 px square.
			offer.setPadding(0, 0, 0, (int) (60 * density));
			ImageView box = new ImageView(context);
			box.setImageResource(guide.showGuide ? R.drawable.intro_box_check : R.drawable.intro_box);
			offer.addView(box, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
			TextView text = new TextView(context);
			text.setTextColor(Color.WHITE);
			text.setPadding((int) (8 * density), 0, 0, 0);
			text.setText("同时下载" + guide.guideHolder.getTitle());
			offer.addView(text);
			offer.setOnClickListener(this);
			page.addView(offer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		}
		return page;
	}

	@Override
	public void onClick(View v) {
		guide.showGuide = !guide.showGuide;
		notifyDataSetChanged();
	}
}
