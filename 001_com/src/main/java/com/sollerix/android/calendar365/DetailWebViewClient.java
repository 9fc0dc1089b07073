/*
 * Drives page loading for the detail WebView. onReceivedError marks a load as failed on host
 * lookup, timeout or connect errors and shows a dialog that either reloads the failing URL through
 * RetryLoadListener or closes the screen through CloseActivityListener. onPageFinished then reads
 * that mark to keep the content hidden and the progress bar shown, and clears it for the next
 * load. shouldOverrideUrlLoading keeps most http links inside the WebView and hands other links to
 * outside activities.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {
	final CalendarRssListDetail detail;
	/**
	 * Set by onReceivedError and reset at each onPageFinished, so it describes one load only.
	 */
	private boolean errorOccurred = false;
	
	DetailWebViewClient(CalendarRssListDetail instance2) {
		this.detail = instance2;
	}
	
	public void onPageFinished(WebView view, String url) {
		if (errorOccurred) {
			detail.scrollView.setVisibility(View.GONE);
			detail.progressBar.setVisibility(View.VISIBLE);
			
		} else {
			detail.scrollView.setVisibility(View.VISIBLE);
			detail.progressBar.setVisibility(View.GONE);
		}
		errorOccurred = false;
		// The navigation buttons are refreshed after every finished load, whether it failed or
		// not.
		detail.updateNavButtons();
		super.onPageFinished(view, url);
	}
	
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);
		// Other error codes only reach the superclass; they show no dialog and leave the flag
		// unset.
		if (errorCode == WebViewClient.ERROR_HOST_LOOKUP
				|| errorCode == WebViewClient.ERROR_TIMEOUT
				|| errorCode == WebViewClient.ERROR_CONNECT) {
			errorOccurred = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(detail);
			builder.setTitle(R.string.network_error);
			builder.setMessage(R.string.failed_connect_internet);
			builder.setPositiveButton(R.string.id_reconnect,
					new RetryLoadListener(this, view, failingUrl));
			builder.setNegativeButton(R.string.cancel,
					new CloseActivityListener(this));
			try {
				// Any exception while showing the dialog is printed and dropped, so the callback
				// still returns normally.
				builder.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		System.out
				.println("shouldOverrideUrlLoading url =============================== "
						+ url);
		if (url.indexOf("http:") == 0 || url.indexOf("HTTP:") == 0) {
			// http links with this suffix are sent to an outside viewer instead of loading in
			// place.
			if (url.endsWith("&365rili")) {
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				detail.startActivity(it);
				
			} else {
				detail.progressBar.setVisibility(View.VISIBLE);
				view.loadUrl(url);
			}
		} else {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				detail.startActivity(it);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Returning true tells the WebView that every URL was handled here, including the ones
		// reloaded with loadUrl.
		return true;
	}
}
