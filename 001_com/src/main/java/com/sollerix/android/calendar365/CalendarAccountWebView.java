/*
 * In-app browser for a login page. onCreate sets a default result of 0 and reads the "url" extra.
 * initWebView enables JavaScript and builds a user agent from the manifest's UMENG_CHANNEL
 * metadata. loadPage sets up the title, progress bar and retry layout, then loads the resolved
 * url, or finishes at once when the url is blank. The WebViewClient and WebChromeClient objects
 * are built with this activity, and setLoadProgress is public for progress updates.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.net.HttpHelper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class CalendarAccountWebView extends ThemeActivity {
	private String url;
	boolean pageLoaded =false;
	
	private WebViewClient webViewClient = new GoogleBindWebViewClient(this);
	private WebChromeClient chromeClient = new WebProgressChromeClient(this);


	WebView webView;
	private ProgressBar progressBar;
	RelativeLayout errorLayout;
	
	private void showTitle(String title){
		((ImageView)this.findViewById(R.id.logo)).setVisibility(View.GONE);
		((ImageView)this.findViewById(R.id.btnClose)).setOnClickListener(new CloseClickListener(this));
		((Button)this.findViewById(R.id.title)).setText(title);
	}
	
	private void initWebView(){
		// If the package lookup fails, ci stays null and the channel keeps its "test" default.
		ApplicationInfo ci = null;
		try {
			ci = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String UMENG_CHANNEL="test";
		if (ci != null)
			UMENG_CHANNEL = ci.metaData.getString("UMENG_CHANNEL");

		webView = (WebView)findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// With channel "test", the agent becomes "Android365/test 2013.18".
		webSettings.setUserAgentString("Android365" + "/" + UMENG_CHANNEL
				+ " 2013.18");

		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		errorLayout = (RelativeLayout)findViewById(R.id.errorLayout);
	}
	
	private void loadPage(){
		
		showTitle(getResources().getString(R.string.loginweibo));
		progressBar.setMax(100);
		progressBar.setProgress(0);
		progressBar.setIndeterminate(false);
		// The error layout starts hidden, and a click on it goes to RetryClickListener.
		errorLayout.setOnClickListener(new RetryClickListener(this));
		errorLayout.setVisibility(View.GONE);
		// A null or whitespace-only url ends the screen without loading, and the caller sees the 0
		// result set in onCreate.
		if(url==null||url.trim().equals("")){
			finish();
		}else{
			webView.setWebViewClient(webViewClient);
			webView.setWebChromeClient(chromeClient);
			webView.loadUrl(HttpHelper.resolveUrl(url));
		}
	}
	

    @Override
    protected void onThemeChanged() {

        SkinManager skin = SkinManager.getInstance(this);


        RelativeLayout topbar = (RelativeLayout)this.findViewById(R.id.topbar);
        topbar.setBackgroundDrawable(skin.getDrawable2(R.drawable.bar_bg));
        Button titleView = (Button)this.findViewById(R.id.title);
        titleView.setTextColor(skin.getColorStateList2(R.color.title_text_selector));

        ImageView closeButton = (ImageView)this.findViewById(R.id.btnClose);
        closeButton.setImageDrawable(skin.getDrawable2(R.drawable.btn_white_close_green));
        closeButton.setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_green_round_default));

        RelativeLayout mainlayout = (RelativeLayout)this.findViewById(R.id.scrollView);
        mainlayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.bg_wallpaper));





    }

	/**
	 * Hides the bar at 0 and at the maximum of 100 and shows it for values in between; for example
	 * 45 shows it and 100 hides it. The value is stored in both cases.
	 */
	public void setLoadProgress(int currentValue) {
		if(currentValue==progressBar.getMax() || currentValue==0){
			progressBar.setVisibility(View.INVISIBLE);
		}else
			progressBar.setVisibility(View.VISIBLE);
		progressBar.setProgress(currentValue);
	}
	
	/**
	 * The content view must exist before initWebView and loadPage look up their views, and
	 * setResult(0) makes closing without a result report 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_account_webview);
		setResult(0);
		Bundle b = getIntent().getExtras();
		url = b.getString("url");
		initWebView();
		loadPage();
		super.onCreate(savedInstanceState);
	}
}
