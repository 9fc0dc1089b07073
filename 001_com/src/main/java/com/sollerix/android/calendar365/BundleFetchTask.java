package com.sollerix.android.calendar365;

import android.os.AsyncTask;

import com.sollerix.android.calendar365.net.HttpHelper;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches the guide's offered app for the channel given to execute, keeps it, and shows it on the
 * guide. Any failure leaves the guide without an offer.
 */
class BundleFetchTask extends AsyncTask<String, Void, BundleInfo> {
	static final String URL = "http://mapi.calendar.example/m/guideBundle.do?channel=";
	final CalendarGuide guide;

	BundleFetchTask(CalendarGuide guide) {
		this.guide = guide;
	}

	@Override
	protected BundleInfo doInBackground(String... channels) {
		try {
			HttpClient client = HttpHelper.createClient(guide);
			HttpResponse response = client.execute(HttpHelper.createGet(URL + channels[0]));
			if (response.getStatusLine().getStatusCode() != 200)
				return null;
			BundleInfo info = BundleInfo.fromJson(EntityUtils.toString(response.getEntity(), "UTF-8"));
			info.save(guide);
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(BundleInfo info) {
		if (info == null)
			return;
		guide.guideHolder = info;
		((BundleGalleryAdapter) guide.checkChannel.getAdapter()).notifyDataSetChanged();
	}
}
