/*
 * Shows one subscription content item, or any page passed in, inside a WebView with two action
 * buttons, and lets the user share the item to Weibo. onCreate first calls initViews to build and
 * cache the views, then loadPage, which reads the intent extras, builds the URL and starts the
 * load. MyWebViewClient switches the progress bar and the scroll view while pages load, and
 * refreshes the buttons after each page. The forward button runs shareToWeibo, which opens a post
 * dialog, asks the user to bind a screen name, or sends the user to account setup. A binding
 * result returns through onActivityResult, and onDismiss runs a LoadSubscriptionTask once a post
 * went out.
 */
package com.sollerix.android.calendar365;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.DateUtils;
import com.sollerix.android.calendar365.subscription.api.SubscriptionApi;
import com.sollerix.android.calendar365.subscription.model.CityLocator;
import com.sollerix.android.calendar365.subscription.model.DateFormatter;
import com.sollerix.android.calendar365.subscription.model.Defaults;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;
import com.sollerix.android.calendar365.util.SinaWeiboPost;
import com.sollerix.android.calendar365.util.WeiboPostDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarRssListDetail extends ThemeActivity implements DialogInterface.OnDismissListener{
	private ImageView backButton;
	private ImageView forwardButton;
	private String titleText;
	/**
	 * Holds -1 when the intent has no id; when a url extra is used it becomes whatever
	 * parseContentId finds, which may be null. It feeds the share link and the
	 * LoadSubscriptionTask.
	 */
	private Long contentId;
	private String duplicateIds;
	WebView webView;
	ProgressBar progressBar;
	private Toast toast;
	ScrollView scrollView;
	
	Long startTime;
	Long endTime;
	
	private SkinManager theme;
	
	/**
	 * Millisecond time of the day the content belongs to, formatted into the day parameter; -1
	 * until loadPage sets it.
	 */
	private long rssStartTime = -1;
	
	/**
	 * Page loaded at start: either the url extra or the content detail URL built in loadPage.
	 */
	String url;
	
	String title;
	
	SubscriptionApi subscriptionHelper = new SubscriptionApi();
	
	// Extracts the numeric cntid parameter from a content detail URL
	private Long parseContentId(String url) {
		// Only URLs carrying all three markers are parsed; any other URL yields null.
		if( ( -1 != url.indexOf("content.share.example")) &&
				( -1 != url.indexOf("get_content_detail.do") ) &&
				( -1 != url.indexOf("cntid=")) ) {
			String[] segs = url.split("cntid=");
			
			// Takes the text after the first cntid=, so any later cntid= in the same URL is
			// ignored.
			String stringId = segs[1];
			
			// Cuts at the first non-digit: "cntid=123&day=5" gives "123", while "cntid=&day=5"
			// gives an empty string and so null.
			for( int i = 0; i < stringId.length(); i++ ) {
				if( stringId.charAt( i) < '0' || stringId.charAt( i ) > '9') {
					stringId = stringId.substring(0, i);
					break;
				}
			}
			
			// A digit run too long for a long makes Long.parseLong throw NumberFormatException.
			if( stringId.length() > 0 )
				return Long.parseLong(stringId);
			else
				return null;
		}
		return null;
	}
	
    /**
     * Must run before loadPage, which uses the buttons, progress bar and scroll view cached here.
     */
    private void initViews() {
    	setContentView(R.layout.rss_detail);
        
        theme = SkinManager.getInstance(this);
          
        webView = ((WebView) findViewById(R.id.rss_detail_web));  
        
        ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Stays "test" when the package lookup fails; otherwise the UMENG_CHANNEL meta-data value
		// goes into the user agent, e.g. channel "abc" gives "Android365/abc 2013.18".
		String channel = "test";
		if( appInfo != null ) {
			channel = appInfo.metaData.getString("UMENG_CHANNEL");
		}
		webView.getSettings().setUserAgentString("Android365/" + channel + " 2013.18" );
        
        
        progressBar = (ProgressBar)findViewById(R.id.rss_detail_instant_progressBar);
		scrollView = (ScrollView)findViewById(R.id.rss_detail_scrollview);	
        backButton = (ImageView)findViewById(R.id.rss_detail_button_back);
        forwardButton = (ImageView)findViewById(R.id.rss_detail_button_forward);
        
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        
        // setListeners needs both button fields found above.
        setListeners();
    }
	
    /**
     * Chooses the URL source by the id extra, shows the loading state, configures the WebView,
     * starts the load and sets the initial button icons.
     */
    private void loadPage() {
    	Intent intent = getIntent();
    	contentId = intent.getLongExtra("id", -1);
    	title = intent.getStringExtra("title");
    	duplicateIds = intent.getStringExtra("duplicate_ids");
    	titleText = intent.getStringExtra("titletext");
    	
    	startTime = intent.getLongExtra("starttime", -1);
    	endTime = intent.getLongExtra("endtime", -1);
    	
    	rssStartTime = intent.getLongExtra("rssStartTime", -1);
    	// With no rssStartTime extra, the current time is used, so the day parameter names today.
    	if( -1 == rssStartTime ) {
    		rssStartTime = Calendar.getInstance().getTimeInMillis();
    	}
    	
    	TextView title = (TextView)findViewById(R.id.rss_detail_text_title);
        title.setText(titleText);
        
        AccountInfo account = new AccountControl(this).getAccount();
		// Joined as "userId,password" for the URL builder below.
		String accountInfo = account.getUserId() + "," + account.getPassword();
        
        // With no id extra, the page comes straight from the url extra, the back button is hidden,
        // and the share button stays visible only if a cntid can be read from that URL.
        if( -1 == contentId) {
        	url = intent.getStringExtra("url");
        	backButton.setVisibility( View.GONE );
        	
        	contentId = parseContentId(url);
        	if( null == contentId ) {
        		forwardButton.setVisibility( View.GONE );
        	}
        	
        } else {
        	// A missing duplicate_ids extra goes to the URL builder as an empty string.
        	if( null == duplicateIds ) {
        		duplicateIds = "";
        	}
        	
        	String channel = "test";
        	ApplicationInfo appInfo = null;
			try {
				appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if( appInfo != null ) {
				channel = appInfo.metaData.getString("UMENG_CHANNEL");
			}
        	
        	// The content id is appended right after the builder's output, followed by &day= and
        	// DateUtils.formatDateKey of rssStartTime.
        	url = CityLocator.getContentDetailUrl( duplicateIds, 
        			accountInfo, channel, Defaults.defaultId, "2013.18" ) + contentId + "&day=" + 
        			DateUtils.formatDateKey(rssStartTime);
        	
        	// The TelephonyManager device and subscriber ids are appended as the imei and imsi
        	// parameters.
        	TelephonyManager TelephonyMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);      
        	String imei  = TelephonyMgr.getDeviceId();
        	String imsi = TelephonyMgr.getSubscriberId();
        	url = url + "&imei=" + imei + "&imsi=" + imsi;
        	
            backButton.setVisibility( View.VISIBLE );
        }
        
        // The scroll view stays hidden behind the progress bar until onPageFinished swaps them.
        progressBar.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		
		scrollView.setFillViewport(true); 
        webView.requestFocusFromTouch();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginsEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setDownloadListener(new MyDownloadListener());
        
        webView.loadUrl(url);
        // A touch on the scroll view hands focus to the WebView; returning false lets the touch
        // continue through normal handling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				webView.requestFocus();
				return false;
			}
        });
        

        updateNavButtons();
    }
    
    /**
     * Forward shares, the bottom back button gets a ScheduleCreateListener, and the top back
     * button closes the screen.
     */
    private void setListeners() {

    	forwardButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				shareToWeibo();
			}
    	});
    	
    	backButton.setOnClickListener(new ScheduleCreateListener(this));
    	((ImageView)findViewById(R.id.rss_detail_button_back_top)).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}
    	});
    }
    
    /**
     * Resets both buttons to full opacity and the pressed background, then picks icons. When the
     * WebView has history, both show arrows, and a direction that cannot move is dimmed to alpha
     * 100 on a transparent background; both stay full when both directions work. Without history,
     * the buttons show exit and share icons.
     */
    final void updateNavButtons() {
    	
    	backButton.setAlpha(0xFF);
    	forwardButton.setAlpha(0xFF);
    	backButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed) );
    	forwardButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed) );
    	
        if (  webView != null && ( webView.canGoBack() || webView.canGoForward() ) ) {
        	backButton.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_back));
        	forwardButton.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_forward));
        	
        	if( webView.canGoBack() && !webView.canGoForward() ) {
        		backButton.setAlpha(0xFF);
        		forwardButton.setAlpha(100);
        		forwardButton.setBackgroundResource(android.R.color.transparent );
        	} else if ( !webView.canGoBack() && webView.canGoForward() ) {
        		backButton.setAlpha(100);
        		forwardButton.setAlpha(0xFF);
        		backButton.setBackgroundResource(android.R.color.transparent );
        	}
        } else {
        	backButton.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_exit));
        	forwardButton.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_share));
        }
    }
        
    /**
     * The back key closes the activity rather than stepping back through the WebView history.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
        
    /**
     * Returning false keeps any options menu from showing.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {       
        // Window features are requested before initViews calls setContentView, as Android
        // requires; loadPage runs last so that the views and the intent are ready.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        initViews();
        super.onCreate(savedInstanceState);  
        loadPage();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
    	// WebView.resumeTimers restarts the JavaScript and layout timers, which are shared by
    	// every WebView in the process.
    	webView.resumeTimers();
    	
        super.onResume();
    }
    
    /**
     * Keeps link navigation inside this WebView and drives the loading view.
     */
    private final class MyWebViewClient extends WebViewClient {
    	public boolean shouldOverrideUrlLoading(WebView view, String url) {
    		// Loads the link here and returns true, so the system does not hand it to another app.
    		view.loadUrl(url);
    		return true;
		}
    	
    	public void onPageStarted(WebView view, String url, Bitmap favicon) {
    		progressBar.setVisibility(View.VISIBLE);
    		scrollView.setVisibility(View.GONE);
    	}
    	public void onPageFinished(WebView view, String url) {
    		progressBar.setVisibility(View.GONE);
    		scrollView.setVisibility(View.VISIBLE);
    		// Refreshes the buttons because the history may have changed.
    		updateNavButtons();
    	}
    }
    
    private final class MyWebChromeClient extends WebChromeClient {
    }
    
    /**
     * Hands any download URL to an ACTION_VIEW intent so that another app handles it.
     */
    private final class MyDownloadListener implements DownloadListener {
    	public void onDownloadStart(String url, String userAgent, String contentDisposition, 
    			String mimetype, long contentLength ) {
    		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(intent);
    	}
    }
	
	/**
	 * With a user id above 0 and a non-init account, a stored screen name opens the post dialog,
	 * and a missing one asks to bind, with WeiboBindListener handling yes. Any other account is
	 * asked to bind, and yes opens CalendarAccountManagerBefore.
	 */
	public void shareToWeibo() {
		System.out.println("does it?");
		AccountInfo account = new AccountControl(this).getAccount();
		if( account.getUserId() > 0 && !account.isInitAccount() ) {
			String screenName = account.getScreenName();
			
			if( null != screenName && 0 != screenName.length() ) {
				// The post text is a fixed Chinese lead-in, the title extra and a link ending in
				// contentId; string joining turns a null id into "null".
				final String postContent = "我用#365日历#分享了活动：" + this.title + 
						" http://content.share.example/subcontent/" + contentId;
				WeiboPostDialog.showPostDialog(CalendarRssListDetail.this, 
					screenName, 
					postContent, false );
			} else {
				new AlertDialog.Builder(this)
						.setMessage(this.getString(R.string.rss_weibo_screen_name_prompt))
						.setPositiveButton(R.string.dialog_yes,
								new WeiboBindListener(this, account))
						.setNegativeButton(
								R.string.dialog_no,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}
								}).show();
			}
		} else {
			new AlertDialog.Builder( CalendarRssListDetail.this )
			.setMessage(CalendarRssListDetail.this.getString(R.string.rss_please_bind))
			.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(CalendarRssListDetail.this, CalendarAccountManagerBefore.class);
					startActivity(intent);
				}
			})
			.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}})
			.show();
		}
		
	}
	
    @Override
    protected void onActivityResult( int requestCode,int resultCode,Intent intent){
    	super.onActivityResult(requestCode, resultCode, intent);
    	
    	// Request 0 with result 1 carries a url extra whose query string holds the binding result.
    	if( requestCode == 0 && resultCode == 1 ) {
    		String url = intent.getStringExtra("url");
    		// When the url has no '?', indexOf gives -1 and the whole string is parsed as the
    		// query.
    		String param = url.substring(url.indexOf('?') + 1);
    		
    		String[] paramSegs = param.split("&");
    		Map<String, String> paramMap = new HashMap<String, String>();
    		for( int i = 0; i < paramSegs.length; i++ ) {
    			// Splits at the first '=', so values may contain '='; parts without one are
    			// dropped, and a repeated key keeps its last value. E.g.
    			// "x?weiboId=7&token=t&screen_name=n" gives three entries.
    			int n = paramSegs[i].indexOf('=');
    			if( -1 != n)
    				paramMap.put(paramSegs[i].substring(0, n), paramSegs[i].substring(n + 1) );
    		}
    		
    		// With no weiboId, a Chinese toast reports that binding failed.
    		if(! paramMap.containsKey("weiboId") ) {
    			Toast.makeText(this, "绑定失败！", Toast.LENGTH_LONG).show();
    		} else {
    			String weiboId = paramMap.get("weiboId");
    			String token = paramMap.get("token");
    			String token_secret = paramMap.get("token_secret");
    			String screenName = paramMap.get("screen_name");
    			System.out.println("before decode : " + screenName);
    			screenName = com.gallavio.util.c.a( screenName.getBytes(), "UTF-8");
    			System.out.println("after decode : " + screenName);
    			
    			// Stores the screen name, Weibo id, token and secret on the saved account.
    			AccountControl ac = new AccountControl(this);
    			AccountInfo ai = ac.getAccount();
    			ai.setScreenName(screenName);
    			ai.setWeiboId(weiboId);
    			ai.setWeiboToken( token );
    			ai.setWeiboTokenSecret(token_secret);
    			ac.saveAccount(ai);
    			
    			Toast.makeText(this, "绑定成功", Toast.LENGTH_LONG).show();
    			
    			// The follow extra additionally runs SinaWeiboPost.followWeibo.
    			boolean isFollow = intent.getBooleanExtra("follow", false);
    			if( isFollow ) {
    				SinaWeiboPost.followWeibo(this);
    			}
    			
    			// Runs shareToWeibo again, which now sees the stored screen name.
    			forwardButton.performClick();
    		}
    		
    	}
    }
    
	// The post dialog closes once its send is answered; a post that went out counts as a share.
	@Override
	public void onDismiss(DialogInterface dialog) {
		if( WeiboPostDialog.posted ) {
			Calendar calendar = Calendar.getInstance();
			// Calendar.set with three ints sets year, month and day from the Defaults values, and
			// the time of day stays at the current clock.
			calendar.set(Defaults.viewMode, Defaults.sortOrder, Defaults.displayType);
			LoadSubscriptionTask task = new LoadSubscriptionTask(this);
			// The task gets the content id and that date formatted as yyyyMMdd.
			task.execute( contentId, DateFormatter.format2("yyyyMMdd", calendar.getTime()) );
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Re-skins the page background, header bar, title text and top close button from SkinManager.
	 */
	@Override
	protected void onThemeChanged() {
		findViewById(R.id.content).setBackgroundDrawable(theme.getDrawable2(R.drawable.background_content));
		
		((RelativeLayout)findViewById(R.id.rss_detail_option)).setBackgroundDrawable(
				theme.getDrawable2( R.drawable.title_bg ) );
		
		TextView title = (TextView)findViewById(R.id.rss_detail_text_title);
        title.setTextColor(theme.getColorStateList2(R.color.theme_text_color_highlighted));
        
        ImageView backTopButton = (ImageView)findViewById(R.id.rss_detail_button_back_top);
        backTopButton.setImageDrawable(theme.getDrawable2(R.drawable.ic_action_cancel));
        backTopButton.setBackgroundDrawable(theme.getDrawable2(R.drawable.background_btn_pressed));
	}
    
}
