/*
 * Drives the binding WebView of ThirdPartyAccoutActivity: followed links load in the same view,
 * and each page start is checked for the end of the flow. A URL containing successUrl returns
 * result code 1 with the URL and a follow flag. A URL containing the cancel path closes without
 * setting a result. Load errors set isLoading to true, and link navigation sets it to false.
 */
package com.sollerix.android.calendar365;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ThirdPartyWebViewClient extends WebViewClient {
	final ThirdPartyAccoutActivity activity;
	
	ThirdPartyWebViewClient(ThirdPartyAccoutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		super.shouldOverrideUrlLoading(view, url);
		view.loadUrl(url);
		activity.isLoading = false;
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		System.out.println("open : " + url);
		if(url.contains(activity.successUrl)) {
			Intent intent = new Intent();
			intent.putExtra("url", url);
			// The checkbox is read only when showFollow is set; otherwise follow is sent as false.
			if(activity.showFollow) {
				intent.putExtra("follow", activity.followCheckBox.isChecked());
			}else {
				intent.putExtra("follow", false);
			}
			activity.setResult(1, intent);
			activity.finish();
		}else if(url.contains("/mbind-cancel.do")) {
			activity.finish();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.isLoading = true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.isLoading) {
		}
	}

}
