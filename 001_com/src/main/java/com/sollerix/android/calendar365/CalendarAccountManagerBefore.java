/*
 * Login-choice screen that ties each option row to its own click listener and turns the results of
 * web login flows into a login. When a flow comes back through onActivityResult, the code finds
 * the request's marker in the returned url and takes the value after the first '='. It then needs
 * exactly two ':'-separated parts, records the login mode in the login_mode_config preferences,
 * and starts a LoginTask with the pair. The static getLoginMode and saveLoginMode read and write
 * that stored mode without needing an instance.
 */
package com.sollerix.android.calendar365;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.theme.SkinManager;
import com.sollerix.android.calendar365.theme.ThemeActivity;

/**
 * Also acts on a "clean" intent extra: it logs out through AccountControl before the options are
 * used.
 */
public class CalendarAccountManagerBefore extends ThemeActivity {
	/**
	 * Created in initViews before the "clean" check, which is its first user.
	 */
	AccountControl accountStore;
	ProgressDialog progressDialog;
	EditText accountEdit;
	EditText passwordEdit;
	private TextView accountHint;
	private TextView passwordHint;
	private RelativeLayout	loginLayout;
	/**
	 * Holds the R.id.baidu row, whose clicks go to onClickLocal.
	 */
	RelativeLayout baiduLayout;
	private RelativeLayout	weiboLayout;
	private RelativeLayout	qh360Layout;
	private RelativeLayout	cancelLayout;
	private RelativeLayout	qqLayout;
	private RelativeLayout	qzLayout;
	
	/**
	 * Returns the mode last written by saveLoginMode, or "365" when nothing was stored. This class
	 * writes "365", "weibo", "baidu", "qh360", "qq" and "qz".
	 */
	public static String getLoginMode(Context c){
		String loginMode = "365";
		SharedPreferences prefs = c.getSharedPreferences(
				"login_mode_config", Context.MODE_PRIVATE);
		loginMode = prefs.getString("login_mode", loginMode);
		return loginMode;
	}
	
	/**
	 * Needs the layout already set, because every view here is found by id.
	 */
	private void showTitle(String title){
		((ImageView)this.findViewById(R.id.logo)).setVisibility(View.GONE);
		((ImageView)this.findViewById(R.id.btnClose)).setOnClickListener(new BeforeCloseClickListener(this));
		((Button)this.findViewById(R.id.title)).setText(title);
	}
	
	/**
	 * commit writes synchronously, so a getLoginMode call right after it sees the new value; the
	 * boolean result is ignored.
	 */
	public static void saveLoginMode(String loginMode, Context c){
		SharedPreferences.Editor editor = c.getSharedPreferences(
				"login_mode_config", Context.MODE_PRIVATE).edit();
		editor.putString("login_mode", loginMode);
		editor.commit();
	}

    /**
     * Reapplies skin drawables and colours to each themed view by looking it up by id again, so it
     * only works once initViews has set the content view.
     */
    @Override
    protected void onThemeChanged() {

        SkinManager skin = SkinManager.getInstance(this);
        ((ScrollView)this.findViewById(R.id.scrollView)).setBackgroundDrawable(skin.getDrawable2(R.drawable.bg_wallpaper));

        ImageView closeButton = (ImageView)this.findViewById(R.id.btnClose);
        closeButton.setImageDrawable(skin.getDrawable2(R.drawable.btn_white_close_green));
        closeButton.setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_green_round_default));

        RelativeLayout topbar = (RelativeLayout)this.findViewById(R.id.topbar);
        topbar.setBackgroundDrawable(skin.getDrawable2(R.drawable.bar_bg));
        Button titleView = (Button)this.findViewById(R.id.title);
        titleView.setTextColor(skin.getColorStateList2(R.color.title_text_selector));

        RelativeLayout accountLayout = (RelativeLayout)this.findViewById(R.id.accountLayout);
        accountLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_green_bg));
        RelativeLayout passwordLayout = (RelativeLayout)this.findViewById(R.id.passwordLayout);
        passwordLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.btn_drakgreenbg_default));
        RelativeLayout loginButton = (RelativeLayout)this.findViewById(R.id.baidu);
        loginButton.setBackgroundDrawable(skin.getDrawable2(R.drawable.bg_button_big_green));
        RelativeLayout openAccountButton = (RelativeLayout)this.findViewById(R.id.qq);
        openAccountButton.setBackgroundDrawable(skin.getDrawable2(R.drawable.bg_button_big_green));
        RelativeLayout weiboWxLayout = (RelativeLayout)this.findViewById(R.id.weibowx);
        weiboWxLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.cell_green));
        // Several rows contain a child with the same R.id.imagecheck id, so each arrow is looked
        // up inside its own row; an activity-wide lookup would return only the first match.
        ImageView weiboWxImage = (ImageView)weiboWxLayout.findViewById(R.id.imagecheck);
        weiboWxImage.setImageDrawable(skin.getDrawable2(R.drawable.arrow_setting));
        RelativeLayout login365Layout = (RelativeLayout)this.findViewById(R.id.login365);
        login365Layout.setBackgroundDrawable(skin.getDrawable2(R.drawable.cell_green));
        ImageView login365Image = (ImageView)login365Layout.findViewById(R.id.imagecheck);
        login365Image.setImageDrawable(skin.getDrawable2(R.drawable.arrow_setting));
        RelativeLayout weiboCalendarLayout = (RelativeLayout)this.findViewById(R.id.weibo);
        weiboCalendarLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.cell_green));
        ImageView weiboImage = (ImageView)weiboCalendarLayout.findViewById(R.id.imagecheck);
        weiboImage.setImageDrawable(skin.getDrawable2(R.drawable.arrow_setting));
        RelativeLayout weiboTxLayout = (RelativeLayout)this.findViewById(R.id.weibotx);
        weiboTxLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.cell_green));
        ImageView weiboTxImage = (ImageView)weiboTxLayout.findViewById(R.id.imagecheck);
        weiboTxImage.setImageDrawable(skin.getDrawable2(R.drawable.arrow_setting));
        RelativeLayout qqWeiboLayout = (RelativeLayout)this.findViewById(R.id.qqweibo);
        qqWeiboLayout.setBackgroundDrawable(skin.getDrawable2(R.drawable.cell_green));
        ImageView qqWeiboImage = (ImageView)qqWeiboLayout.findViewById(R.id.imagecheck);
        qqWeiboImage.setImageDrawable(skin.getDrawable2(R.drawable.arrow_setting));


        // Reassigns the same fields initViews sets, keeping them pointed at the current layout's
        // views.
        accountEdit = (EditText) this.findViewById(R.id.accountEdit);
        accountEdit.setHintTextColor(skin.getColorStateList2(R.color.accounts_title));

        passwordEdit = (EditText) this.findViewById(R.id.passwordEdit);
        passwordEdit.setHintTextColor(skin.getColorStateList2(R.color.accounts_title));

        passwordHint = (TextView) this.findViewById(R.id.passwordHint);
        passwordHint.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        accountHint = (TextView) this.findViewById(R.id.accountHint);
        accountHint.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        TextView qh360Text = (TextView) this.findViewById(R.id.qh360txt);
        qh360Text.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        TextView baiduText = (TextView) this.findViewById(R.id.baiduTxt);
        baiduText.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        TextView qqText = (TextView) this.findViewById(R.id.Qzonwibotxt);
        qqText.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        TextView qqweiboText = (TextView) this.findViewById(R.id.qqweibotxt);
        qqweiboText.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        TextView sinaText = (TextView) this.findViewById(R.id.sinatxt);
        sinaText.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        TextView wxText = (TextView) this.findViewById(R.id.weboxtxt);
        wxText.setTextColor(skin.getColorStateList2(R.color.accounts_content));

        TextView weiboTxt = (TextView) this.findViewById(R.id.weibotxt);
        weiboTxt.setTextColor(skin.getColorStateList2(R.color.accounts_content));

    }
    
    /**
     * setContentView comes first because showTitle and every findViewById below need the inflated
     * layout.
     */
    private void initViews() {
		setContentView(R.layout.calendar_account_manager_before);
		// Keeps the soft keyboard hidden when the screen opens, even though it has text fields.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		showTitle(getResources().getString(R.string.automation_title));
		accountEdit = (EditText) this.findViewById(R.id.accountEdit);
		passwordEdit = (EditText) this.findViewById(R.id.passwordEdit);
		
		accountHint = (TextView) this.findViewById(R.id.accountHint);
		passwordHint = (TextView) this.findViewById(R.id.passwordHint);

        baiduLayout = (RelativeLayout)findViewById(R.id.baidu);
        // The listener fields are declared further down but are filled in by field initializers at
        // construction, so they are already non-null when onCreate reaches this binding.
        baiduLayout.setOnClickListener(this.onClickLocal);
        qqLayout = (RelativeLayout)findViewById(R.id.qq);
        qqLayout.setOnClickListener(onClickOpenAccount);


        // The qzLayout field holds the R.id.weibowx row, whose clicks go to LoginWeiboListener.
        qzLayout = (RelativeLayout)findViewById(R.id.weibowx);
        qzLayout.setOnClickListener(onClickWeiboLogin);
		
		accountStore = new AccountControl(this);



		// With a "clean" extra, the code calls logout(true). Notification 366 is cancelled only
		// when the returned status equals "ok".
		if(getIntent()!=null && getIntent().getExtras()!=null){
			Bundle b = getIntent().getExtras();
			if(b.containsKey("clean")){
				String status = accountStore.logout(true);
				if(status.equals("ok")){
					NotificationManager manager = (NotificationManager)
						getSystemService(NOTIFICATION_SERVICE);
					manager.cancel(366);
				}
			}
		}

		// Field names do not follow the ids: R.id.weibo goes to LoginBaiduListener, R.id.weibotx
		// to Login360Listener, R.id.qqweibo to LoginQtListener and R.id.login365 to
		// LoginQzoneListener.
		weiboLayout = (RelativeLayout)findViewById(R.id.weibo);
		weiboLayout.setOnClickListener(this.onClickBaidu);

        qh360Layout = (RelativeLayout)findViewById(R.id.weibotx);
		qh360Layout.setOnClickListener(this.onClickQq360);


		cancelLayout = (RelativeLayout)findViewById(R.id.qqweibo);
		cancelLayout.setOnClickListener(this.onClickWeibo);

		loginLayout = (RelativeLayout)findViewById(R.id.login365);
		loginLayout.setOnClickListener(this.onClickGetLoginMode);
		
		
	}
	View.OnClickListener onClickGetLoginMode = new LoginQzoneListener(this);
	
	View.OnClickListener onClickWeibo = new LoginQtListener(this);
    View.OnClickListener onClickQq360 = new Login360Listener(this);
	View.OnClickListener onClickBaidu = new LoginBaiduListener(this);
	
    View.OnClickListener onClickWeiboLogin = new LoginWeiboListener(this);


	View.OnClickListener onClickOpenAccount = new OpenAccountSetupListener(this);

	
	/**
	 * Passes the credentials through the LoginTask constructor and executes it with an empty
	 * argument array. The callback may be null, and every call in this class passes false for
	 * paidAccount.
	 */
	final void startLogin(boolean paidAccount,String account, String password, ContextCallback callback){
		new LoginTask(
				this,
				this,
				account,
				password,
				paidAccount,
				true,
				callback).execute(new String[0]);
	}
	
	View.OnClickListener onClickLocal = new LocalLoginListener(this);
	
	// The returned url carries a Base64 "account:password" pair after '='.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only resultCode 1 is handled. Request 0 opens CalendarAccountManager, stores "365" and
		// finishes this screen. Requests 1 to 5 each parse the returned "url" extra with their own
		// marker and login mode. Any other result just breaks out to the super call.
		switch(requestCode){
		case 0:
			if(resultCode == 1){
				Intent i = new Intent(this, CalendarAccountManager.class);
				startActivity(i);
				saveLoginMode("365", this);
				finish();
			}
			break;
		case 1:
			if(resultCode==1){
				String url = intent.getStringExtra("url");
				String locate = "calendar.example/weibo/m-success.do?";
				// lastIndexOf takes the last occurrence of the marker, so an earlier copy of it
				// elsewhere in the url is skipped.
				int index = url.lastIndexOf(locate);
				if(index==-1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index + locate.length());
				// Only the first '=' splits, so any '=' later in the value stays in it. For
				// example "t=XYZ==" gives index 1, which leaves "XYZ==".
				index = url.indexOf('=');
				if(index == -1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index+1);
				byte[] result = com.gallavio.util.c.b(url.getBytes());
				// The bytes become a String in the platform default charset before splitting.
				// Exactly two parts are required: "a:b:c" gives three parts and is rejected, and
				// "a:" gives one part because split drops trailing empty strings.
				String[] values = new String(result).split(":");
				if(values==null || values.length!=2){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				// The mode is stored before the LoginTask runs, so it is recorded whether or not
				// that login later succeeds.
				saveLoginMode("weibo", this);
				// The "follow" extra defaults to false. Only when it is true does the login get a
				// SinaWeiboShareListener callback.
				boolean weiboFollow = intent.getBooleanExtra("follow", false);
				if(weiboFollow)
					startLogin(false, values[0], values[1], new SinaWeiboShareListener(this));
				else 
					startLogin(false, values[0], values[1], null);
			}
			break;
		// Same parsing steps as request 1 with its own marker; it stores "baidu" and passes no
		// callback.
		case 2:
			if(resultCode==1){
				String url = intent.getStringExtra("url");
				String locate = "calendar.example/baidu/m-result.do?";
				int index = url.lastIndexOf(locate);
				if(index==-1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index + locate.length());
				index = url.indexOf('=');
				if(index == -1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index+1);
				byte[] result = com.gallavio.util.c.b(url.getBytes());
				String[] values = new String(result).split(":");
				if(values==null || values.length!=2){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				saveLoginMode("baidu", this);
				startLogin(false,values[0],values[1],null);
			}
			break;
            // Same steps again; it stores "qh360" and passes no callback.
            case 3:
			if(resultCode==1){
				String url = intent.getStringExtra("url");
				String locate = "calendar.example/360AuthEnd.html?";
				int index = url.lastIndexOf(locate);
				if(index==-1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index + locate.length());
				index = url.indexOf('=');
				if(index == -1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index+1);
				byte[] result = com.gallavio.util.c.b(url.getBytes());
				String[] values = new String(result).split(":");
				if(values==null || values.length!=2){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				saveLoginMode("qh360", this);
				startLogin(false,values[0],values[1],null);
			}
			break;
		// Same steps; it stores "qq", and a true "follow" extra adds a QQWeiboPostCallback.
		case 4:
			if(resultCode==1){
				String url = intent.getStringExtra("url");
				String locate = "/qt/m-success.do?";
				int index = url.lastIndexOf(locate);
				if(index==-1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index + locate.length());
				index = url.indexOf('=');
				if(index == -1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index+1);
				byte[] result = com.gallavio.util.c.b(url.getBytes());
				String[] values = new String(result).split(":");
				if(values==null || values.length!=2){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				saveLoginMode("qq", this);
				boolean qqFollow = intent.getBooleanExtra("follow", false);
				if(qqFollow)
					startLogin(false, values[0], values[1], new QQWeiboPostCallback(this));
				else 
					startLogin(false, values[0], values[1], null);
			}
			break;
		// Same steps; it stores "qz" and always logs in without a callback.
		case 5:
			if(resultCode==1){
				String url = intent.getStringExtra("url");
				String locate = "/qz/m-success.do?";
				int index = url.lastIndexOf(locate);
				if(index==-1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index + locate.length());
				index = url.indexOf('=');
				if(index == -1){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(index+1);
				byte[] result = com.gallavio.util.c.b(url.getBytes());
				String[] values = new String(result).split(":");
				if(values==null || values.length!=2){
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				saveLoginMode("qz", this);
					startLogin(false, values[0], values[1], null);
			}
			break;
		}


		// Each failure toast returns early, so this super call runs only on paths that reach the
		// end of the switch.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before setContentView, which initViews calls.
		// initViews also runs before super.onCreate, so the layout exists by the time the base
		// class runs.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		super.onCreate(savedInstanceState);
	}
	
	
	
}
