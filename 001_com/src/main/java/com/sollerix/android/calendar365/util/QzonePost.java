/*
 * Activity that shares a titled item to a QQ Zone account, built the same way as QQWeiboPost.
 * onCreate builds the shared layout, and readIntent loads the extras and checks for a QQ Zone
 * binding. onActivityResult handles the binding page (code 2) and credential logins (code 1)
 * through LoginTask with a QzoneResultCallback. Unlike the Weibo screen it has no follow option,
 * and it keeps a url, comment, summary and image url from the intent alongside the title.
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

public class QzonePost extends Activity {

	private ImageView iconView;
	TextView statusView;
	TextView accountView;
	private CheckBox followCheckBox;
	EditText contentEdit;
	private Button confirmButton;
	private Button cancelButton;

	String comment;
	String summary;
	private String title;
	String url;
	String imageUrl;
	String type;

	View.OnClickListener clickListener = new QzoneShareListener(this);

	AccountControl accountManager;

	private void initViews() {
		setContentView(R.layout.tencent_send_weibo_activity);
		iconView = (ImageView) findViewById(R.id.icon);
		iconView.setImageResource(R.drawable.program_icon_qzone);
		statusView = (TextView) findViewById(R.id.status);
		followCheckBox = (CheckBox) findViewById(R.id.order);
		accountView = (TextView) findViewById(R.id.info);
		contentEdit = (EditText) findViewById(R.id.content);
		confirmButton = (Button) findViewById(R.id.qq_weibo_send);
		cancelButton = (Button) findViewById(R.id.qq_weibo_cancel);

		cancelButton.setOnClickListener(new QzoneCloseListener(this));
		confirmButton.setOnClickListener(clickListener);

	}

	/**
	 * Uses the same preferences file and key as QQWeiboPost.saveLoginMode, so a "qz" written here
	 * replaces a stored "qq".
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
		loginTask.setCallback(new QzoneResultCallback(this));
		loginTask.execute();

	}

	final void finishActivity() {
		QzonePost.this.finish();
	}

	private void readIntent() {
		Intent intent = this.getIntent();
		this.url = intent.getStringExtra("url");
		this.comment = intent.getStringExtra("comment");
		this.summary = intent.getStringExtra("summary");
		this.imageUrl = intent.getStringExtra("img");
		this.title = intent.getStringExtra("title");
		this.type = intent.getStringExtra("type");
		// The follow box is hidden in every case, since this screen never reads a follow extra.
		this.followCheckBox.setVisibility(View.GONE);
		// Only the title is required, and it becomes the editable text. A null url, comment,
		// summary or image is kept as null.
		if (title == null) {
			Toast.makeText(this, "没有要分享的内容!", Toast.LENGTH_SHORT).show();
			finishActivity();
			return;
		}

		contentEdit.addTextChangedListener(new QzoneTextWatcher(this));
		contentEdit.setText(title);
		accountManager = new AccountControl(this);
		AccountInfo acc = accountManager.getAccount();
		// Binding is judged by a non-empty QQ Zone name rather than an id. The bind request asks
		// for no follow and passes an empty follow label.
		if (acc.getQqZoneName() != null && acc.getQqZoneName().length() > 0) {
			accountView.setText(acc.getQqZoneName());

		} else if (acc.getUserId() > 0 && !acc.isInitAccount()) {

			Intent startIntent = new Intent();
			startIntent.setClass(this, ThirdPartyAccoutActivity.class);
			startIntent.putExtra("starturl", "http://www.share-host.example/qz/m-bind.do"
					+ "?userId=" + acc.getUserId() + "&password="
					+ acc.getPassword());
			startIntent.putExtra("succurl", "/qz/m-success.do");
			startIntent.putExtra("title", getString(R.string.qzone_bind));
			startIntent.putExtra("follow", false);
			startIntent.putExtra("followStr", "");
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
		this.setTitle("分享到QQ空间");
		// Starts as cancelled, so early exits such as a missing title report RESULT_CANCELED.
		this.setResult(Activity.RESULT_CANCELED);
		this.initViews();
		// readIntent needs the views from initViews, so this order matters.
		this.readIntent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:

			if (resultCode == 1) {
				String result = data.getStringExtra("url");

				// Unlike the Weibo screen, the marker here is only the path, so a success url from
				// any host matches. For a tail of the marker plus "u=XYZ", the text after '=' is
				// "XYZ". It goes to c.b, and the result must split on ':' into exactly a user name
				// and a password.
				String url = "/qz/m-success.do?";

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
					// "qz" is stored before the login starts, whatever LoginTask later reports.
					saveLoginMode("qz", this);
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
				// Parses the query into a map. Pairs without '=' are dropped, later duplicates
				// win, and a url without '?' is parsed whole.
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
				System.out.println("after decode : " + screenName);
				// A fresh AccountControl is used here instead of the accountManager field. The
				// account gets the name returned by c.a, the open_id value and an empty QQ Zone
				// bind string.
				AccountControl manager = new AccountControl(this);
				AccountInfo acc = manager.getAccount();

				acc.setQqZoneName(screenName);
				acc.setQqZone(values.get("open_id"));
				acc.setQqZoneBind("");
				manager.saveAccount(acc);

				// Unlike the Weibo screen, success here neither updates accountView nor offers a
				// follow step.
				Toast.makeText(this, "绑定成功！", Toast.LENGTH_SHORT).show();

			} else {
				finishActivity();
			}
		}
	}
}
