/*
 * Drives the account-binding web page. It shows the owner's error layout while a page loads, hides
 * it on finish unless an error was reported, and watches for the success page. When that page
 * finishes, the query string of its URL is stored on the saved account with state 3, result code 1
 * is set, and the screen closes. pageLoaded is shared with the owner and the retry button, and it
 * marks that an error occurred for the current load.
 */
package com.sollerix.android.calendar365;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;

class GoogleBindWebViewClient extends WebViewClient {
    final CalendarAccountWebView owner;

    GoogleBindWebViewClient(CalendarAccountWebView calendarAccountWebView) {
        this.owner = calendarAccountWebView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // pageLoaded is true only after onReceivedError, so a failed load keeps the error layout
        // visible after finishing.
        if (!owner.pageLoaded) {
            owner.errorLayout.setVisibility(View.GONE);
        }

        System.out.println("Let's finish " + url);
        if (url.contains("http://bind.app-service.example/google-bind-success.jsp")) {
            // Takes the text after the first '?'. A URL without one has no index 1 and the call
            // throws.
            String query = url.split("\\?")[1];
            AccountControl accountControl = new AccountControl(owner);
            AccountInfo account = accountControl.getAccount();
            account.setGoogleAccount(query);
            account.setGoogleAccountState(3);
            accountControl.saveAccount(account);
            owner.setResult(1);
            owner.finish();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        owner.errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.pageLoaded = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        // Every navigation is loaded in this same view, and pageLoaded is reset so that the new
        // page's onPageFinished can hide the error layout again.
        view.loadUrl(url);
        owner.pageLoaded = false;
        return true;
    }
}
