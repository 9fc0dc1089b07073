/*
 * Lets the user edit a birthday blessing and send it through the channel given by the sendWay
 * intent extra: 0 Sina Weibo, 1 QQ Weibo, 2 WeChat, 3 an SMS prompt, and any other value,
 * including the default 4, does nothing. send checks that the text is non-empty and dispatches on
 * sendWay. The Weibo paths need a bound account; without one they start a binding web page or the
 * account screen with startActivityForResult. onActivityResult then parses the returned URL,
 * stores binding data through AccountControl or logs in through LoginTask, and retries the post.
 * Posts go over HTTP with Basic authorization built from the stored account.
 */
package com.sollerix.birthday.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.CalendarAccountManagerBefore;
import com.sollerix.android.calendar365.R;
import com.sollerix.android.calendar365.ThirdPartyAccoutActivity;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;
import com.sollerix.android.calendar365.util.BasicAuthHeader;
import com.sollerix.android.calendar365.util.LoginTask;
import com.sollerix.birthday.view.LinedEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SendBlessingActivity extends Activity {

	/**
	 * Prefixes the current time in milliseconds with type, so "text" gives "text" followed by the
	 * millisecond count. When type is null, only the time string is returned.
	 */
	private String appendTimestamp(String type) {
		String timeStamp = String.valueOf(System.currentTimeMillis());
		return null == type ? timeStamp : type + System.currentTimeMillis();
	}

	/**
	 * Writes the mode under "login_mode" in the "login_mode_config" preferences, opened with mode
	 * 0 (private). commit writes synchronously before returning.
	 */
	public static void saveLoginMode(String loginMode, Context context) {
		SharedPreferences pref = context.getSharedPreferences("login_mode_config", 0);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("login_mode", loginMode);
		editor.commit();
	}

	/**
	 * Runs the login asynchronously; SendBlessingCallback receives the outcome. Both callers in
	 * this class pass false for needSync.
	 */
	private void loginAndSync(boolean needSync, String username, String password) {
		LoginTask loginTask = new LoginTask(this, username, password, needSync, true);
		loginTask.setCallback(new SendBlessingCallback(this));
		loginTask.execute();
	}

	private void readSendWay() {
		Intent intent = this.getIntent();
		// Defaults to 4 when the extra is absent, and send's switch has no case for 4, so no
		// channel is used.
		sendWay = intent.getIntExtra("sendWay", 4);
	}

	private void initViews() {
		initTitleBar();
		initEditor();
		initSendButton();
	}

	private void initTitleBar() {
		((TextView) this.findViewById(R.id.header_text)).setText(R.string.blessing_title);

		ImageView backBtn = ((ImageView) this.findViewById(R.id.back_button));
		backBtn.setImageResource(R.drawable.titlebar_button_back);
		backBtn.setOnClickListener(new SendBlessingCloseListener(this));

		ImageView rightBtn = ((ImageView) this.findViewById(R.id.right_button));
		rightBtn.setImageResource(R.drawable.titlebar_button_send);
		rightBtn.setOnClickListener(new SendBlessingButtonListener(this));
	}

	private void initEditor() {
		contentEdit = (LinedEditText) this.findViewById(R.id.blessing_content);
		countView = (TextView) this.findViewById(R.id.text_count);
		countView.setText(this.getString(R.string.sms_text_count, 0));

		// The watcher is attached before the default text is set, so it also sees that first
		// change.
		contentEdit.addTextChangedListener(new BlessingTextWatcher(this));
		contentEdit.setText(R.string.blessing_content);
		((Button) this.findViewById(R.id.blessing_template_btn)).setOnClickListener(new OpenTemplateListener(this));

		Button weiboBtn = (Button) this.findViewById(R.id.weibo_btn);
		weiboBtn.setOnClickListener(new OpenWeiboFriendListener(this));
		// The friend-mention button is shown only for the two Weibo channels, the ones whose
		// results add "@name" mentions.
		if (sendWay == 0 || sendWay == 1) {
			weiboBtn.setVisibility(View.VISIBLE);
		} else {
			weiboBtn.setVisibility(View.GONE);
		}
	}

	private void initSendButton() {
		Button sendBtn = (Button) this.findViewById(R.id.send_button);
		sendBtn.setOnClickListener(new SendBlessingActionListener(this));
	}

	final void send() {
		String message = contentEdit.getText().toString();
		if (message == null || message.equals("")) {
			Toast.makeText(this, R.string.no_blessing_content, Toast.LENGTH_SHORT).show();
			return;
		}

		// Values 0 to 3 map to Sina, QQ, WeChat and the SMS prompt, matching the comment on the
		// sendWay field.
		switch (sendWay) {
		case 0:
			checkSinaAndSend();
			break;
		case 1:
			checkQqAndSend();
			break;
		case 2:
			sendToWeixin();
			break;
		case 3:
			showNotBoundDialog();
			break;
		default:
			break;
		}
	}

	private void sendToWeixin() {
		String message = contentEdit.getText().toString();

		String appId = "YOUR_WECHAT_APP_ID";
		IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
		boolean isInstalled = api.a();

		// When a() returns false, a dialog is shown and WeixinRegisterPositiveListener handles its
		// confirm button; otherwise the app is registered and the message is sent.
		if (!isInstalled) {
			AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);

			customizeDialog.setTitle(R.string.weixin_not_installed).setMessage(R.string.install_weixin_info).setPositiveButton(R.string.public_confirm, new WeixinRegisterPositiveListener(this))
					.setNegativeButton(R.string.public_cancel, new DismissDialogListener(this));

			AlertDialog dialog = customizeDialog.create();
			dialog.show();
		} else {
			System.out.println("try to register to WX");
			boolean reg = api.registerApp(appId);
			// The message goes out only if registerApp returns true; if it returns false, nothing
			// is shown to the user.
			if (reg) {
				System.out.println("registered to WX");
				WXTextObject textObj = new WXTextObject();
				textObj.text = message;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = message;
				// The request wraps a text object whose text and the message description are both
				// the blessing; the transaction id is "text" plus the current milliseconds.
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = appendTimestamp("text");
				req.message = msg;
				boolean res = api.sendReq(req);
				System.out.println("send to WX res : " + res);
				MobclickAgent.onEvent(this, "BirthdayBless", "Bless by weixin");
			}
		}
	}

	/**
	 * Offers sending by SMS. SmsSendListener handles confirm and DismissCancelListener handles
	 * cancel.
	 */
	private void showNotBoundDialog() {
		AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);

		customizeDialog.setTitle(R.string.send_by_sms).setMessage(R.string.internet_setting_check).setPositiveButton(R.string.public_confirm, new SmsSendListener(this))
				.setNegativeButton(R.string.public_cancel, new DismissCancelListener(this));

		AlertDialog dialog = customizeDialog.create();
		dialog.show();
	}

	/**
	 * Rejects text over 140 characters, then branches on the stored account. A non-empty screen
	 * name means Weibo is bound, so it posts at once. A positive user id on an account that is not
	 * the initial one opens the binding page with request code 2. Anything else opens the account
	 * screen with request code 0; onActivityResult then posts for sendWay 0.
	 */
	public void checkSinaAndSend() {
		String msgContent = contentEdit.getText().toString();
		if (msgContent != null) {
			if (msgContent.length() > 140) {
				Toast.makeText(this, R.string.tooLongWeiboMessage, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		AccountControl accountControl = new AccountControl(this);
		AccountInfo account = accountControl.getAccount();
		if (account.getScreenName() != null && account.getScreenName().length() > 0) {
			postToSina();
		} else if (account.getUserId() > 0 && !account.isInitAccount()) {
			Intent intent = new Intent();
			intent.setClass(this, ThirdPartyAccoutActivity.class);
			// The binding page URL carries the user id and password as query parameters; succurl,
			// title and the follow options are passed alongside it.
			intent.putExtra("starturl", "http://www.calendar-host.example/weibo/m-bind.do?userId=" + account.getUserId() + "&password=" + account.getPassword());
			intent.putExtra("succurl", "/weibo/m-success.do");
			intent.putExtra("title", this.getString(R.string.weibo_bind));
			intent.putExtra("follow", true);
			intent.putExtra("followStr", this.getString(R.string.weibo_follow));
			startActivityForResult(intent, 2);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, CalendarAccountManagerBefore.class);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Sends the editor text as a UTF-8 form field "content" with Basic authorization and reads
	 * "state" from the JSON reply. "ok" shows success and logs an analytics event. "token_error"
	 * offers to rebind or unbind and returns without finishing. Any other state shows failure, and
	 * both non-token cases finish the activity. A non-200 status, an empty entity or any exception
	 * shows failure and keeps the activity open; a reply with no "state" makes getString throw and
	 * lands in the catch.
	 */
	public void postToSina() {
		try {
			HttpPost post = HttpHelper.createPost("http://www.calendar-host.example/weibo/status.do");
			HttpClient client = HttpHelper.createClient(this);
			List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
			postData.add(new BasicNameValuePair("content", contentEdit.getText().toString()));
			post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));

			AccountControl accountControl = new AccountControl(this);
			AccountInfo account = accountControl.getAccount();
			post.addHeader("Authorization", BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword()));

			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
				String responseString = EntityUtils.toString(response.getEntity(), "UTF8");
				JSONObject jObject = new JSONObject(responseString);
				String status = jObject.getString("state");
				if (status.equals("ok")) {
					Toast.makeText(this, "发布成功！", Toast.LENGTH_LONG).show();
					MobclickAgent.onEvent(this, "BirthdayBless", "Bless by sina weibo");
				} else if (status.equals("token_error")) {
					AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);

					customizeDialog.setTitle("请选择操作").setMessage("您的微博token已过期，您需要重新绑定").setPositiveButton("重新绑定", new WeiboBindListener(this))
							.setNegativeButton("取消绑定", new WeiboUnbindListener(this));

					AlertDialog dialog = customizeDialog.create();
					dialog.show();
					// keep the activity open so the user can answer the dialog
					return;
				} else {
					Toast.makeText(this, "发布失败！", Toast.LENGTH_LONG).show();
				}
				this.finish();
			} else {
				System.out.println("error code : " + response.getStatusLine().getStatusCode());
				Toast.makeText(this, "发布失败！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "发布失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Follows the same flow as checkSinaAndSend, keyed on the stored QQ Weibo id, with binding
	 * started under request code 4.
	 */
	public void checkQqAndSend() {
		String msgContent = contentEdit.getText().toString();
		if (msgContent != null) {
			if (msgContent.length() > 140) {
				Toast.makeText(this, R.string.tooLongWeiboMessage, Toast.LENGTH_SHORT).show();
				return;
			}
		}

		AccountControl accountControl = new AccountControl(this);
		AccountInfo account = accountControl.getAccount();
		if (account.getQqWeibo() != null && account.getQqWeibo().length() > 0) {
			postToQq();
		} else if (account.getUserId() > 0 && !account.isInitAccount()) {
			Intent intent = new Intent();
			intent.setClass(this, ThirdPartyAccoutActivity.class);
			intent.putExtra("starturl", "http://www.calendar-host.example/qt/m-bind.do?userId=" + account.getUserId() + "&password=" + account.getPassword());
			intent.putExtra("succurl", "/qt/m-success.do");
			intent.putExtra("title", this.getString(R.string.qq_weibo_bind));
			intent.putExtra("follow", true);
			intent.putExtra("followStr", this.getString(R.string.weibo_follow));
			startActivityForResult(intent, 4);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, CalendarAccountManagerBefore.class);
			startActivityForResult(intent, 0);
		}
	}

	/**
	 * Unlike postToSina, this uses optString, so a missing state counts as a plain failure, and
	 * there is no token branch. Any 200 response with a body finishes the activity, whether or not
	 * the post succeeded.
	 */
	public void postToQq() {
		try {
			HttpPost post = HttpHelper.createPost("http://www.calendar-host.example/qt/weibo.do");
			HttpClient client = HttpHelper.createClient(this);
			List<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
			postData.add(new BasicNameValuePair("content", contentEdit.getText().toString()));
			post.setEntity(new UrlEncodedFormEntity(postData, HTTP.UTF_8));

			AccountControl accountControl = new AccountControl(this);
			AccountInfo account = accountControl.getAccount();
			post.addHeader("Authorization", BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword()));

			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200 && response.getEntity() != null) {
				String responseString = EntityUtils.toString(response.getEntity(), "UTF8");
				if (!"ok".equals(new JSONObject(responseString).optString("state"))) {
					Toast.makeText(this, "发布失败！", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, "发布成功！", Toast.LENGTH_LONG).show();
					MobclickAgent.onEvent(this, "BirthdayBless", "Bless by qq weibo");
				}
				this.finish();
			} else {
				Toast.makeText(this, "发布失败！", Toast.LENGTH_LONG).show();
            }
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "发布失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Three checks run one after another: results with RESULT_OK, results with the custom result
	 * code 1, and finally request code 0 whatever its result code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String str;
			switch (requestCode) {
			// The template screen returns the chosen text under "blessingContentStr", which
			// replaces the whole editor content.
			case 1:// template
				str = data.getStringExtra("blessingContentStr");
				contentEdit.setText(str);
				break;

			case 2:// 添加围脖
				// Each name is written as "@name " at the selection start, or appended when the
				// selection start is negative or at the end of the text; for example, names a and
				// b at the end give "@a @b ".
				ArrayList<String> nameList = data.getStringArrayListExtra("weiboFriends");
				for (String name : nameList) {
					int index = contentEdit.getSelectionStart();
					name = "@" + name + " ";
					if (index < 0 || index >= contentEdit.length())
						contentEdit.getText().append(name);
					else
						contentEdit.getText().insert(index, name);
				}
				break;
			}
		}
		if (resultCode == 1) {
			String url;
			int start;
			// Under result code 1 the request codes mean logins (1, 3) and bindings (2, 4), so 2
			// here is a Weibo binding, not the friend list handled under RESULT_OK.
			switch (requestCode) {
			case 1: // 微博登录
				url = data.getStringExtra("url");
				// lastIndexOf uses the last occurrence of the success path in case the URL
				// contains it more than once.
				start = url.lastIndexOf("calendar-host.example/weibo/m-success.do?");
				if (start == -1) {
					Toast.makeText(SendBlessingActivity.this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}

				url = url.substring(start + "calendar-host.example/weibo/m-success.do?".length());

				start = url.indexOf('=');
				if (start == -1) {
					Toast.makeText(SendBlessingActivity.this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				// Only the first '=' is cut at, so the value keeps any later '=': "k=x=y" leaves
				// "x=y".
				url = url.substring(start + 1);
				byte[] decoded = com.gallavio.util.c.b(url.getBytes());
				String str = new String(decoded);
				// The value must split on ':' into exactly two parts, username and password, so a
				// password containing ':' fails here.
				String[] usernamePassword = str.split(":");
				if (usernamePassword == null || usernamePassword.length != 2) {
					Toast.makeText(SendBlessingActivity.this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}

				// The login mode is saved before the login starts, so it is recorded even if
				// LoginTask later fails.
				saveLoginMode("weibo", this);
				loginAndSync(false, usernamePassword[0], usernamePassword[1]);
				break;

			case 2:// 添加围脖
				url = data.getStringExtra("url");
				// When the URL has no '?', indexOf returns -1 and substring(0) parses the whole
				// URL as the query.
				start = url.indexOf('?');
				String paramStr = url.substring(start + 1);
				String[] pairs = paramStr.split("&");
				Map<String, String> params = new HashMap<String, String>();
				// Pairs without '=' are skipped and a repeated key keeps its last value:
				// "weiboId=7&x&token=t" gives weiboId 7 and token t.
				for (int i = 0; i < pairs.length; i++) {
					start = pairs[i].indexOf('=');
					if (start == -1)
						continue;
					params.put(pairs[i].substring(0, start), pairs[i].substring(start + 1));
				}
				// Only weiboId is required; the token, the token secret and the screen name are
				// read as present or null.
				if (!params.containsKey("weiboId")) {
					Toast.makeText(SendBlessingActivity.this, "绑定失败！", Toast.LENGTH_LONG).show();
					return;
				}
				String weiboId = params.get("weiboId");
				String weiboToken = params.get("token");
				String weiboTokenSecret = params.get("token_secret");
				String screenName = params.get("screen_name");
				byte[] screenNameBytes = screenName.getBytes();
				screenName = com.gallavio.util.c.a(screenNameBytes, "UTF-8");

				// The binding data is saved to the account before postToSina runs, because
				// postToSina reads the account again for its authorization header.
				AccountControl accountControl = new AccountControl(this);
				AccountInfo account = accountControl.getAccount();
				account.setScreenName(screenName);
				account.setWeiboId(weiboId);
				account.setWeiboToken(weiboToken);
				account.setWeiboTokenSecret(weiboTokenSecret);
				accountControl.saveAccount(account);

				postToSina();

				Toast.makeText(SendBlessingActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
				break;

			// QQ login follows the same parsing as the Weibo login above, using the QQ success
			// path and saving the mode "qq".
			case 3: // qq登录
				url = data.getStringExtra("url");
				start = url.lastIndexOf("calendar-host.example/qt/m-success.do?");
				if (start == -1) {
					Toast.makeText(SendBlessingActivity.this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}

				url = url.substring(start + "calendar-host.example/qt/m-success.do?".length());

				start = url.indexOf('=');
				if (start == -1) {
					Toast.makeText(SendBlessingActivity.this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}
				url = url.substring(start + 1);
				decoded = com.gallavio.util.c.b(url.getBytes());
				str = new String(decoded);
				usernamePassword = str.split(":");
				if (usernamePassword == null || usernamePassword.length != 2) {
					Toast.makeText(SendBlessingActivity.this, "登录失败！", Toast.LENGTH_LONG).show();
					return;
				}

				saveLoginMode("qq", this);
				loginAndSync(false, usernamePassword[0], usernamePassword[1]);
				break;

			// Parses like case 2 but with no required-key check; weibo_id becomes the QQ Weibo id
			// that checkQqAndSend later tests for.
			case 4:// 添加qq围脖
				url = data.getStringExtra("url");
				start = url.indexOf('?');
				paramStr = url.substring(start + 1);
				pairs = paramStr.split("&");
				params = new HashMap<String, String>();
				for (int i = 0; i < pairs.length; i++) {
					start = pairs[i].indexOf('=');
					if (start == -1)
						continue;
					params.put(pairs[i].substring(0, start), pairs[i].substring(start + 1));
				}

				screenName = params.get("screen_name");
				screenNameBytes = screenName.getBytes();
				screenName = com.gallavio.util.c.a(screenNameBytes, "UTF-8");

				accountControl = new AccountControl(this);
				account = accountControl.getAccount();
				account.setQqWeiboName(screenName);
				account.setQqWeibo(params.get("weibo_id"));
				accountControl.saveAccount(account);

				postToQq();

				Toast.makeText(SendBlessingActivity.this, "绑定成功！", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		// Request code 0 is the account screen started by both check methods, so the post is
		// retried for the two Weibo channels whatever that screen returned.
		if (requestCode == 0) {// bind to account
			if (sendWay == 0)
				postToSina();
			else if (sendWay == 1)
				postToQq();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.send_blessing);

		// readSendWay must run before initViews, because initEditor shows or hides the friend
		// button based on sendWay.
		this.readSendWay();
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The single editor every send path reads its message from.
	 */
	LinedEditText contentEdit;
	TextView countView;
	int sendWay; // 0=SinaWeibo;1=QQWeibo;2=WeixinFriend;3=SMS
}
