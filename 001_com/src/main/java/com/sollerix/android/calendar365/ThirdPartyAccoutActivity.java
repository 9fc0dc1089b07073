/*
 * Shows a web page in a WebView for a third-party account screen, with an optional follow
 * checkbox. onCreate reads the start and success URLs, the title, the follow text and the follow
 * flag from the extras. initWebView then configures the WebView and the follow row, and
 * loadStartUrl sets the title and progress bar and loads the start URL resolved through
 * HttpHelper. The web and chrome clients are built in the constructor with this activity.
 * updateProgress is public, and successUrl, isLoading and followCheckBox are not private, so other
 * classes can reach them.
 */
package com.sollerix.android.calendar365;

import com.sollerix.android.calendar365.net.HttpHelper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

public class ThirdPartyAccoutActivity extends ThemeActivity {

    private String startUrl;
    private String pageTitle;
    private String followText;
    boolean showFollow;
    private WebView webView;
    private RelativeLayout followLayout;
    private ProgressBar progressBar;
    CheckBox followCheckBox;
    private TextView followLink;
    String successUrl;
    boolean isLoading;
    private WebViewClient webClient;
    private WebChromeClient chromeClient;

    /**
     * The clients are created once per activity; initWebView attaches the chrome client and
     * loadStartUrl attaches the web client.
     */
    public ThirdPartyAccoutActivity() {
        chromeClient = new ThirdPartyChromeClient(this);
        isLoading = false;
        webClient = new ThirdPartyWebViewClient(this);
    }

    private void setTitleBar(String title) {
        ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
        rightImage.setVisibility(View.GONE);
        ImageView backImage = (ImageView) findViewById(R.id.title_left_image);
        backImage.setOnClickListener(new ThirdPartyCloseListener(this));
        Button titleButton = (Button) findViewById(R.id.title);
        titleButton.setText(title);
    }

    private void initWebView() {
        // Deletes the app database named webview before the WebView is set up; pages are later
        // loaded with no cache.
        deleteDatabase("webview");
        webView = (WebView) findViewById(R.id.third_party_webview);
        webView.requestFocusFromTouch();
        webView.setScrollBarStyle(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginsEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The user agent carries a channel value from the application meta-data; channel stays
        // "test" when the package info cannot be read, and that exception is only printed.
        ApplicationInfo appInfo = null;
        String channel = "test";
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        }
        webView.getSettings().setUserAgentString("Android365/" + channel + " 2013.18");
        webView.setWebChromeClient(chromeClient);
        followCheckBox = (CheckBox) findViewById(R.id.follow_checkbox);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        followLayout = (RelativeLayout) findViewById(R.id.follow_layout);
        // The follow row appears only when the follow extra is true; it then gets an underlined
        // link, and the checkbox shows the followStr text and starts checked.
        if (showFollow) {
            followLayout.setVisibility(View.VISIBLE);
            followLink = (TextView) findViewById(R.id.link_follow_text);
            followLink.setText(Html.fromHtml("<u>" + getString(R.string.str_setting_bind_follow_link) + "</u>"));
            followLink.setOnClickListener(new ThirdPartyBindClickListener(this));
            followCheckBox.setText(followText);
            followCheckBox.setChecked(true);
        } else {
            followLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initWebView, because it uses progressBar and webView. Progress starts at 0 of
     * 100, and isLoading is reset before the load.
     */
    private void loadStartUrl() {
        setTitleBar(pageTitle);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setIndeterminate(false);
        webView.setWebViewClient(webClient);
        isLoading =false;
        webView.loadUrl(HttpHelper.resolveUrl(startUrl));
    }

    @Override
    protected void onThemeChanged() {
        SkinManager theme = SkinManager.getInstance(this);
        ((RelativeLayout) findViewById(R.id.titlelayout)).setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar));
        ((Button) findViewById(R.id.title)).setTextColor(theme.getColorStateList2(R.color.title_button_text_color));
        ImageView backImage = (ImageView) findViewById(R.id.title_left_image);
        backImage.setImageDrawable(theme.getDrawable2(R.drawable.title_bar_arrow_white));
        backImage.setBackgroundDrawable(theme.getDrawable2(R.drawable.square_button_bkg));
        ((RelativeLayout) findViewById(R.id.schedule_content_layout)).setBackgroundDrawable(theme.getDrawable2(R.drawable.bg));
    }

    /**
     * The bar is hidden at either end of the range and shown in between: 45 shows the bar at 45,
     * while 0 or 100 hide it. The value is stored in every case.
     */
    public void updateProgress(int value) {

        if (value == progressBar.getMax() || value == 0) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
        setContentView(R.layout.third_party_login);

        // Extras are read without a null check. A missing string key yields null, and a missing
        // follow key gives false.
        Bundle bundle = getIntent().getExtras();
        startUrl = bundle.getString("starturl");
        successUrl = bundle.getString("succurl");
        pageTitle = bundle.getString("title");
        followText = bundle.getString("followStr");
        if (bundle.containsKey("follow")) {
            showFollow = bundle.getBoolean("follow");
        } else {
            showFollow = false;
        }
        // The extras must be read first because showFollow decides the follow row inside
        // initWebView.
        initWebView();
        loadStartUrl();
        super.onCreate(savedInstanceState);
    }
}
