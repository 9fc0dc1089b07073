/*
 * Shows the intro guide as a swipeable gallery and, at the same time, starts a background fetch of
 * channel bundle info when the cached copy is missing or stale. onCreate connects the gallery to
 * its adapter and adds listeners for page selection and fling-out. It then calls
 * startChannelCheck, which reads the install channel from manifest meta-data and passes it to
 * BundleFetchTask.
 */
package com.sollerix.android.calendar365;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.view.SlowGallery;
import com.sollerix.android.calendar365.view.rss.PageIndicatorView;

public class CalendarGuide extends Activity {

	SlowGallery checkChannel;
	PageIndicatorView pageIndicator;
	BundleInfo guideHolder = null;

	boolean showGuide = true;


	private void startChannelCheck() {
		HttpHelper helper = new HttpHelper();
		// A fetch starts only when HttpHelper has no cached info or that info reports needsUpdate;
		// otherwise no task runs.
		if(helper.getCachedInfo(this) == null || helper.getCachedInfo(this).needsUpdate()){
			// Stays the channel value if the application info lookup throws.
			String channel = "test";
			ApplicationInfo appInfo = null;
			try {
				appInfo = this.getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// The channel is read from the UMENG_CHANNEL meta-data entry and turned into text with
			// String.valueOf.
			if (appInfo != null)
				channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
			BundleFetchTask bundleFetchTask = new BundleFetchTask(CalendarGuide.this);
			bundleFetchTask.execute(channel);
		}
	}


	/**
	 * getPackageInfo throws NameNotFoundException for an unknown package name. That leaves
	 * packageInfo null and the method returns false.
	 */
	final boolean isPackageInstalled(String packagename) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_guide);

		checkChannel = (SlowGallery) findViewById(R.id.check_channel);
		pageIndicator = (PageIndicatorView) findViewById(R.id.indicator);


		BundleGalleryAdapter adapter= new BundleGalleryAdapter(this, CalendarGuide.this);
		checkChannel.setAdapter(adapter);

		checkChannel.setOnItemSelectedListener(new GuidePageListener(this));
		checkChannel.setOnFlingOutListener(new GuideActionListener(this));
		startChannelCheck();

	}



}
