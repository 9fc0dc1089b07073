/*
 * Sends the text of a share dialog as a status post for the stored account, then acts on the
 * "state" field of the JSON reply. The form body and the Basic Authorization header are built on
 * the UI thread, and the request runs in an AsyncTask. In onPostExecute, "ok" dismisses the
 * dialog, sets WeiboPostDialog.posted and may start the follow upload. "token_error" offers
 * rebinding or unbinding through BindClickListener and UnbindClickListener, which take their
 * Context from this object.
 */
package com.sollerix.android.calendar365.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class PostWeiboClickListener implements View.OnClickListener {
	final EditText contentEdit;
	final String defaultText;
	final AlertDialog dialog;
	final CheckBox followBox;
	/**
	 * When false, the follow checkbox is ignored even if it is checked.
	 */
	final boolean followEnabled;

	final Context context;
	
	PostWeiboClickListener(Context context, EditText contentEdit, String defaultText, 
			AlertDialog dialog, boolean followEnabled, CheckBox followBox) {
		this.context = context;
		this.contentEdit = contentEdit;
		this.defaultText = defaultText;
		this.dialog = dialog;
		this.followEnabled = followEnabled;
		this.followBox = followBox;
	}

	@Override
	public void onClick(View v) {

		try {
			final HttpPost httpPost = HttpHelper.createPost("http://www.app-host.example/weibo/status.do");
			final HttpClient client = HttpHelper.createClient(context);
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("content", contentEdit
					.getText().toString()));
			// Adds img=default only when the dialog's default text matches the built-in
			// promotional text exactly; any other default sends the content alone.
			if (defaultText.equals("日历只是用来看日期的吗？该升级你的日历了：@示例应用，快来试试吧！http://t.cn/zOqhUGC"))
				nvps.add(new BasicNameValuePair("img", "default"));

			// UTF-8 form encoding keeps non-ASCII text intact in the request body.
			httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			AccountControl accountCtrl = new AccountControl(context);
			AccountInfo accountInfo = accountCtrl.getAccount();
			httpPost.addHeader(
					"Authorization",
					BasicAuthHeader.buildBasicAuth(accountInfo.getUserId(),
							accountInfo.getPassword()));

			// The post goes out on a worker thread, and its answer is shown on the UI thread.
			new AsyncTask<Void, Void, String>() {
				@Override
				protected String doInBackground(Void... params) {
					return HttpHelper.fetchText(client, httpPost);
				}

				@Override
				protected void onPostExecute(String result) {
					try {
						// A null from fetchText, a missing state key and malformed JSON all end in
						// the failure toast. The dialog is dismissed only once a state has been
						// read.
						if (result != null) {
							JSONObject jsonObject = new JSONObject(result);
							String stateString = jsonObject.getString("state");
							dialog.dismiss();
							if (stateString.equals("ok")) {
								Toast.makeText(context, "发布成功！", Toast.LENGTH_LONG).show();
								MobclickAgent.onEvent(context, "weibo", "postWeibo");
								WeiboPostDialog.posted = true;
								// The follow upload starts only if following was offered and the
								// user left the box checked.
								if (followEnabled && followBox.isChecked())
									WeiboPostDialog.startUpload(context);

							} else if (stateString.equals("token_error")) {
								// The share dialog is already dismissed at this point, so this
								// choice dialog stands alone. Both buttons are given this listener
								// so they can reach its context.
								new AlertDialog.Builder(context)
										.setTitle("请选择操作")
										.setMessage("您的微博token已过期，您需要重新绑定")
										.setPositiveButton("重新绑定", new BindClickListener(PostWeiboClickListener.this))
										.setNegativeButton("取消绑定", new UnbindClickListener(PostWeiboClickListener.this))
										.create().show();
							} else {
								Toast.makeText(context, "发布失败！", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(context, "发布失败！", Toast.LENGTH_LONG).show();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						Toast.makeText(context, "发布失败！", Toast.LENGTH_LONG).show();
					}
				}
			}.execute();

		} catch (Exception ex) {
			// Reached when building the request fails before the task is started.
			ex.printStackTrace();
			Toast.makeText(context, "发布失败！", Toast.LENGTH_LONG).show();
		}
	}
}
