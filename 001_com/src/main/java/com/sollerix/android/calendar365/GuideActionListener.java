package com.sollerix.android.calendar365;

import android.content.Intent;

import com.sollerix.android.calendar365.preference.IntroPreferences;
import com.sollerix.android.calendar365.service.UpdateService;
import com.sollerix.android.calendar365.view.SlowGallery;

/**
 * A fling past the last guide page leaves the guide: it is marked as seen, the ticked offer is
 * handed to UpdateService for download, and CalendarMain shows its start tab.
 */
class GuideActionListener implements SlowGallery.OnFlingOutListener {
	final CalendarGuide guide;

	GuideActionListener(CalendarGuide guide) {
		this.guide = guide;
	}

	@Override
	public void onFlingOut(SlowGallery gallery) {
		new IntroPreferences(guide).markIntroShown();
		if (guide.showGuide && ((BundleGalleryAdapter) gallery.getAdapter()).hasOffer()) {
			BundleInfo info = guide.guideHolder;
			Intent intent = new Intent(guide, UpdateService.class);
			intent.putExtra("title", info.getTitle());
			intent.putExtra("filename", info.getTitle());
			intent.putExtra("url", info.getUrl());
			intent.putExtra("icon", android.R.drawable.stat_sys_download);
			intent.putExtra("from", "guide");
			intent.putExtra("pkg", info.getPackageName());
			guide.startService(intent);
		}
		CalendarMain main = (CalendarMain) guide.getParent();
		main.switchTab(main.getCurrentTab());
	}
}
