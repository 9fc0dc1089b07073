/*
 * Activity for sharing text to Sina Weibo. onCreate inflates the layout, then handleIntent reads
 * the extras. Without "content" it toasts and finishes. Otherwise it fills the editor and checks
 * the stored account: it shows the screen name, opens the bind page as request 2, or sends the
 * user to account setup. onActivityResult handles two flows: request 1 extracts a login pair from
 * a success URL and signs in through LoginTask, and request 2 copies the bind parameters into the
 * account.
 */
package com.sollerix.android.calendar365.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavio.util.c;
import com.sollerix.android.calendar365.CalendarAccountManagerBefore;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.entities.AccountInfo;

import java.util.HashMap;
import java.util.Map;

public class SinaWeiboPost extends Activity {

	private String content = null;
	/**
	 * Set from the "follow" extra; only the exact string "true" turns it on, and when it is off
	 * the follow checkbox is hidden.
	 */
	boolean follow = false;
	String imagePath = null;
	String weiboType = null;
	
	private Button postButton;
	private Button bindButton;
	private ImageView avatarView;
	EditText contentEdit;
	TextView bindHintView;
	TextView accountNameView;
	CheckBox followCheckBox;
	AccountControl accountDao;
	
	/**
	 * Created when the field is initialised, with this activity; initViews attaches it to the send
	 * button.
	 */
	View.OnClickListener postClickListener = new WeiboPostClickListener(this);

	private void initViews() {
		this.setContentView(R.layout.weibo_send);
		avatarView = (ImageView) findViewById(R.id.weibo_image);
		avatarView.setImageResource(R.drawable.ic_weibo_logo);
		bindHintView = (TextView) findViewById(R.id.bind_hint);
		followCheckBox = (CheckBox) findViewById(R.id.follow_checkbox);
		accountNameView = (TextView) findViewById(R.id.account_name);
		contentEdit = (EditText)findViewById(R.id.weibo_content);
		postButton = (Button) findViewById(R.id.weibo_send_button);

		bindButton = (Button) findViewById(R.id.weibo_bind);
		bindButton.setOnClickListener(new SinaWeiboCloseListener(this));		
		postButton.setOnClickListener(postClickListener);
	}

	public static void followWeibo(Context context) {
		new FollowSinaWeiboTask().execute(context);
	}
	
	public static void saveLoginMode(String mode, Context context) {
		// Mode 0 is Context.MODE_PRIVATE, and commit writes synchronously, so the value is stored
		// before this method returns.
		SharedPreferences.Editor editor = context.getSharedPreferences("login_mode_config", 0).edit();
		editor.putString("login_mode", mode);
		editor.commit();
	}
	
	private void loginWithWeibo(boolean restart, String username, String password) {
		// restart becomes LoginTask's bindFlag, and the true argument makes it show the
		// login_success toast; BindResultCallback receives the outcome.
		LoginTask loginTask = new LoginTask(this, username, password, restart, true);
		loginTask.setCallback(new BindResultCallback(this));
		loginTask.execute();
	}
	
	final void closeActivity() {
		finish();
	}
	
	private void handleIntent() {
		Intent intent = getIntent();
		content = intent.getStringExtra("content");
		String followStr = intent.getStringExtra("follow");
		if(followStr==null)
			follow = false;
		else
			follow = followStr.equals("true");
		imagePath = intent.getStringExtra("img");
		weiboType = intent.getStringExtra("type");
		
		if(!follow)
			followCheckBox.setVisibility(View.GONE);
		
		if (content == null) {
			Toast.makeText(this, "没有要分享的内容!", Toast.LENGTH_SHORT).show();
			closeActivity();
		} else {
			contentEdit.addTextChangedListener(new RemainingCharWatcher(this));
			contentEdit.setText(content);
			accountDao = new AccountControl(this);
			AccountInfo accountInfo = accountDao.getAccount();			
			// Checked in order. A non-empty screen name counts as already bound. Otherwise a
			// positive user id that is not the init account opens the bind page. Anything else
			// opens account setup and closes this screen.
			if(accountInfo.getScreenName()!=null&& accountInfo.getScreenName().length()>0) {
				accountNameView.setText(accountInfo.getScreenName());
			}
			else if(accountInfo.getUserId() > 0 && !accountInfo.isInitAccount()) {
				Intent intent2 = new Intent();
				intent2.setClass(this, ThirdPartyAccoutActivity.class);
				intent2.putExtra("starturl", "http://www.app-host.example/weibo/m-bind.do?userId="+accountInfo.getUserId()+"&password="+accountInfo.getPassword());
				intent2.putExtra("succurl", "/weibo/m-success.do");
				intent2.putExtra("title", getString(R.string.sina_weibo));
				intent2.putExtra("follow", true);
				intent2.putExtra("followStr", getString(R.string.follow_string));
				// Request code 2 sends the result to the bind branch of onActivityResult.
				startActivityForResult(intent2, 2);
			}
			else {
				Intent intent2 = new Intent();
				intent2.setClass(this, CalendarAccountManagerBefore.class);
				startActivity(intent2);
				closeActivity();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only resultCode 1 counts as success, with the final page address in the url extra;
			// any other code closes the activity.
			if (resultCode == 1) {
				String resultUrl = data.getStringExtra("url");
				String marker = "app-host.example/weibo/m-success.do?";
				// For a url ending in m-success.do?k=V, params becomes "k=V", and everything after
				// its first '=' (here V) is passed to c.b.
				int mpos = resultUrl.lastIndexOf(marker);
				if (mpos == -1) {
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					break;
				}
				String params = resultUrl.substring(mpos + marker.length());
				int epos = params.indexOf('=');
				if (epos == -1) {
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					break;
				}
				String encodedLogin = params.substring(epos + 1);
				String decodedLogin = new String(c.b(encodedLogin.getBytes()));
				// Exactly two colon-separated parts are accepted, used as username and password.
				// Zero colons or more than one end in the failure toast.
				String[] userInfo = decodedLogin.split(":");
				if (userInfo == null || userInfo.length != 2) {
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					break;
				}
				// The mode is stored before LoginTask starts, so it stays set even if the sign-in
				// then fails.
				saveLoginMode("weibo", this);
				loginWithWeibo(false, userInfo[0], userInfo[1]);
			} else {
				closeActivity();
			}
			break;
		case 2:
			if (resultCode == 1) {
				String resultUrl = data.getStringExtra("url");
				// Everything after the first '?' is split on '&' into key=value pairs. Pairs
				// without '=' are dropped, and a repeated key keeps its last value. With no '?',
				// indexOf gives -1 and the whole url is parsed.
				int mpos = resultUrl.indexOf('?');
				String params = resultUrl.substring(mpos+1);
				String[] vals = params.split("&");
				Map<String,String> map = new HashMap<String,String>();
				for(int i=0; i<vals.length; i++){
					String val = vals[i];
					int epos = val.indexOf('=');
					if(epos!=-1)
						map.put(val.substring(0, epos), val.substring(epos+1));
				}
				// weiboId is the only key checked here; token and token_secret come back as null
				// when absent.
				if(!map.containsKey("weiboId")){
					Toast.makeText(this, "绑定失败！", Toast.LENGTH_LONG).show();
					break;
				}
				String weiboId = map.get("weiboId");
				String weiboToken = map.get("token");
				String weiboTokenSecret = map.get("token_secret");
				String weiboScreenName = c.a(map.get("screen_name").getBytes(), "UTF-8");
				
				AccountInfo userInfo = accountDao.getAccount();
				userInfo.setScreenName(weiboScreenName);
				userInfo.setWeiboId(weiboId);
				userInfo.setWeiboToken(weiboToken);
				userInfo.setWeiboTokenSecret(weiboTokenSecret);
				// Only the screen name and the three weibo fields change on the stored account
				// before it is saved back.
				accountDao.saveAccount(userInfo);
				
				accountNameView.setText(userInfo.getScreenName());
				Toast.makeText(this, "绑定成功！", Toast.LENGTH_SHORT).show();
				
				// The follow extra on the result decides whether followWeibo runs after a
				// successful bind.
				if(data.getBooleanExtra("follow", false))
					followWeibo(this);
			} else {
				closeActivity();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("分享到新浪微博");
		// The result stays RESULT_CANCELED; nothing in this class sets any other result.
		setResult(Activity.RESULT_CANCELED);
		this.initViews();
		
		// Runs after initViews because it uses followCheckBox, contentEdit and accountNameView.
		handleIntent();
	}
}
