package com.sollerix.android.calendar365;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.tools.ToolManager;

/**
 * Shows the web page of a pushed tool icon or notice. Extras: url, title, and for a tool icon
 * pkg, isCancel (the icon goes away once opened), isShare and shareContent (a share button).
 * The back button of the title bar returns to the calendar.
 */
public class PushToolsWebView extends ThemeActivity {

	WebView webView;
	ProgressBar progressBar;
	private RelativeLayout titleBar;
	private TextView titleView;
	private ImageView backButton;
	private ImageView shareButton;
	private String shareContent;
	private SkinManager theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		theme = SkinManager.getInstance(this);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		String pkg = intent.getStringExtra("pkg");
		shareContent = intent.getStringExtra("shareContent");
		initViews(title, intent.getBooleanExtra("isShare", false));
		// A push icon that is cancelled on click is shown no more once its page was opened.
		if (intent.getBooleanExtra("isCancel", false) && pkg != null)
			ToolManager.cancelPushTool(this, pkg);
		if (url != null)
			webView.loadUrl(url);
		super.onCreate(savedInstanceState);
	}

	private void initViews(String title, boolean isShare) {
		float density = getResources().getDisplayMetrics().density;
		int barHeight = (int) (48 * density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		titleBar = new RelativeLayout(this);
		backButton = new ImageView(this);
		backButton.setScaleType(ImageView.ScaleType.CENTER);
		backButton.setOnClickListener(new OpenMainOnClickListener(this));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar.addView(backButton, backParams);

		titleView = new TextView(this);
		titleView.setTextSize(18);
		titleView.setSingleLine(true);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title == null ? "" : title);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, titleParams);

		shareButton = new ImageView(this);
		shareButton.setScaleType(ImageView.ScaleType.CENTER);
		shareButton.setOnClickListener(new PushShareClickListener(this));
		shareButton.setVisibility(isShare ? View.VISIBLE : View.GONE);
		RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
		shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleBar.addView(shareButton, shareParams);
		root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, barHeight));

		progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				(int) (3 * density)));

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen, not in the browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1));
		setContentView(root);
	}

	/**
	 * Page load progress from 0 to 100. The bar hides when the page is done.
	 */
	final void updateProgress(int progress) {
		progressBar.setProgress(progress);
		progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Hands the share text of the pushed tool to the apps that can send text.
	 */
	final void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareContent == null ? "" : shareContent);
		startActivity(Intent.createChooser(intent, titleView.getText()));
	}

	@Override
	protected void onThemeChanged() {
		titleBar.setBackgroundDrawable(theme.getDrawable2(R.drawable.title_bar));
		titleView.setTextColor(theme.getColorStateList2(R.color.title_button_text_color));
		backButton.setImageDrawable(theme.getDrawable2(R.drawable.title_button_back));
		shareButton.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_share));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the page history first.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
