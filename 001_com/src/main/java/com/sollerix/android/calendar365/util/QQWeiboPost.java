/*
 * Activity for sharing text to a Tencent Weibo account once the app account is bound to one.
 * onCreate builds the views and readIntent loads the text. It then shows the bound name, opens the
 * binding page with request code 2, or sends the user to account setup and closes.
 * onActivityResult saves a new binding for code 2; for code 1 it extracts credentials and starts
 * LoginTask with a QQWeiboResultCallback.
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
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.net.AccountControl;

import java.util.HashMap;
import java.util.Map;

public class QQWeiboPost extends Activity {

	private ImageView iconView;
	TextView statusView;
	TextView accountView;
	CheckBox followCheckBox;
	EditText contentEdit;
	private Button confirmButton;
	private Button cancelButton;

	private String content = null;
	boolean follow = false;
	String imageUrl = null;
	String type = null;

	View.OnClickListener clickListener = new QQWeiboSendListener(this);

	AccountControl accountManager;

	private void initViews() {
		setContentView(R.layout.tencent_send_weibo_activity);
		iconView = (ImageView) findViewById(R.id.icon);
		iconView.setImageResource(R.drawable.program_icon_tencentweibo);
		statusView = (TextView) findViewById(R.id.status);
		followCheckBox = (CheckBox) findViewById(R.id.order);
		accountView = (TextView) findViewById(R.id.info);
		contentEdit = (EditText) findViewById(R.id.content);
		confirmButton = (Button) findViewById(R.id.qq_weibo_send);
		cancelButton = (Button) findViewById(R.id.qq_weibo_cancel);

		cancelButton.setOnClickListener(new QQWeiboCloseListener(this));
		confirmButton.setOnClickListener(clickListener);

	}

	public static void checkLogin(Context context) {
		new FollowQQWeiboTask().execute(context);
	}

	/**
	 * Writes the mode under login_mode in the private login_mode_config preferences with a
	 * synchronous commit. QzonePost writes the same key, so the mode from the last caller wins.
	 */
	public static void saveLoginMode(String mode, Context context) {
		SharedPreferences sp = context.getSharedPreferences("login_mode_config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putString("login_mode", mode);
		et.commit();
	}

	private void submitLogin(boolean thirdParty, String username, String password) {

		LoginTask loginTask = new LoginTask(this, username, password, thirdParty, true);
		loginTask.setCallback(new QQWeiboResultCallback(this));
		loginTask.execute();

	}

	final void finishActivity() {
		QQWeiboPost.this.finish();
	}

	private void readIntent() {
		Intent intent = this.getIntent();
		this.content = intent.getStringExtra("content");
		// Following is turned on only by the exact string "true". A missing extra or any other
		// value, "TRUE" included, leaves it off and hides the follow check box.
		String followLogic = intent.getStringExtra("follow");
		if (followLogic == null)
			this.follow = false;
		else
			this.follow = followLogic.equals("true");
		this.imageUrl = intent.getStringExtra("img");
		this.type = intent.getStringExtra("type");
		if (!this.follow)
			this.followCheckBox.setVisibility(View.GONE);
		// Without content the activity shows a toast and finishes before the watcher, the account
		// lookup or any binding screen is set up.
		if (this.content == null) {
			Toast.makeText(this, "没有要分享的内容!", Toast.LENGTH_SHORT).show();
			finishActivity();
			return;
		}

		contentEdit.addTextChangedListener(new QQWeiboTextWatcher(this));
		contentEdit.setText(this.content);
		accountManager = new AccountControl(this);
		AccountInfo acc = accountManager.getAccount();
		// A non-empty Weibo id counts as bound, and only its name is shown. Otherwise a positive
		// user id on a non-initial account opens the binding page, and any other account opens
		// account setup and closes this screen.
		if (acc.getQqWeibo() != null && acc.getQqWeibo().length() > 0) {
			accountView.setText(acc.getQqWeiboName());

		} else if (acc.getUserId() > 0 && !acc.isInitAccount()) {

			Intent startIntent = new Intent();
			startIntent.setClass(this, ThirdPartyAccoutActivity.class);
			startIntent.putExtra("starturl", "http://www.share-host.example/qt/m-bind.do"
					+ "?userId=" + acc.getUserId() + "&password="
					+ acc.getPassword());
			startIntent.putExtra("succurl", "/qt/m-success.do");
			startIntent.putExtra("title", getString(R.string.tencent_weibo_bind));
			startIntent.putExtra("follow", true);
			startIntent.putExtra("followStr",
					getString(R.string.tencent_weibo_follow));
			startActivityForResult(startIntent, 2);
		} else {
			Intent startIntent = new Intent();
			startIntent.setClass(this, CalendarAccountManagerBefore.class);
			startActivity(startIntent);
			finishActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("分享到腾讯微博");
		// Starts as cancelled, so an early finish reports RESULT_CANCELED unless something sets
		// another result later.
		this.setResult(Activity.RESULT_CANCELED);
		// readIntent uses followCheckBox, contentEdit and accountView, so initViews must run
		// first.
		this.initViews();
		this.readIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:

			// Only a result code of 1 counts as success; any other code closes the activity.
			if (resultCode == 1) {
				String result = data.getStringExtra("url");

				String url = "share-host.example/qt/m-success.do?";

				// Take a url whose tail is the marker followed by "u=XYZ". The text after the last
				// marker is "u=XYZ", and after the first '=' it is "XYZ", which goes to c.b. That
				// result must split on ':' into exactly two parts, a user name and a password, or
				// a failure toast is shown.
				int idx = result.lastIndexOf(url);
				if (idx == -1) {
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					break;
				}
				result = result.substring(idx + url.length());
				idx = result.indexOf('=');
				if (idx == -1) {
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
					break;
				}
				result = result.substring(idx + 1);
				byte[] ret = c.b(result.getBytes());
				String r = new String(ret);
				String[] accountFields = r.split(":");
				if (accountFields != null && accountFields.length == 2) {
					String username = accountFields[0];
					String password = accountFields[1];
					// The mode is saved before the login starts, so "qq" is stored even if the
					// login then fails.
					saveLoginMode("qq", this);
					submitLogin(false, username, password);
				} else {
					Toast.makeText(this, "登录失败！", Toast.LENGTH_LONG).show();
				}

			} else {

				finishActivity();
			}
			break;
		case 2:
			if (resultCode == 1) {
				String result = data.getStringExtra("url");
				// Splits the query into key=value pairs. A pair without '=' is skipped, and a
				// repeated key keeps its last value. With no '?', idx is -1 and the whole url is
				// parsed as the query.
				int idx = result.indexOf('?');
				String resultStr = result.substring(idx + 1);
				String[] fields = resultStr.split("&");
				Map<String, String> values = new HashMap<String, String>();
				for (int i = 0; i < fields.length; i++) {
					idx = fields[i].indexOf('=');
					if (idx == -1)
						continue;
					String key = fields[i].substring(0, idx);
					String value = fields[i].substring(idx + 1);
					values.put(key, value);
				}
				String screenName = c.a(values.get("screen_name")
						.getBytes(), "UTF-8");
				AccountInfo acc = accountManager.getAccount();

				acc.setQqWeiboName(screenName);
				acc.setQqWeibo(values.get("weibo_id"));
				accountManager.saveAccount(acc);
				accountView.setText(acc.getQqWeiboName());

				Toast.makeText(this, "绑定成功！", Toast.LENGTH_SHORT).show();
				// This local follow is the binding page's own flag and is separate from the follow
				// field read from the starting intent.
				boolean follow = data.getBooleanExtra("follow", false);
				if (follow)
					QQWeiboPost.checkLogin(this);
			} else {
				finishActivity();
			}
		}
	}
}
