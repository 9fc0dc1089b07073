/*
 * Post-button handler for SinaWeiboPost. It rejects empty content, builds a UTF-8 form POST with
 * the content plus optional img and type fields, adds Basic auth from the stored account and sends
 * it on a background task. A JSON reply with state "ok" shows a toast, logs an analytics event,
 * may follow, sets result -1 and closes. "token_error" opens a rebind or unbind dialog whose
 * listeners reach the activity through this object's field. Any other state, a null reply or an
 * exception sets result 1, shows a failure toast and closes.
 */
package com.sollerix.android.calendar365.util;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import com.sollerix.android.calendar365.net.AccountControl;
import com.sollerix.android.calendar365.net.HttpHelper;
import com.sollerix.android.calendar365.entities.AccountInfo;

class WeiboPostClickListener implements View.OnClickListener
{
	final SinaWeiboPost activity;

	WeiboPostClickListener(SinaWeiboPost activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// This checks only the length, so content made only of spaces is still posted.
		if (this.activity.contentEdit.length() <= 0)
		{
			Toast.makeText(this.activity, "内容不能为空！", 1).show();
			return;
		}

		try
		{
			final HttpPost httpPost = HttpHelper.createPost("http://www.calendarapp.example/weibo/status.do");
			final HttpClient client = HttpHelper.createClient(this.activity);

			List<NameValuePair> paris = new ArrayList<NameValuePair>();
			paris.add(new BasicNameValuePair("content", this.activity.contentEdit.getText().toString()));
			// img and type are left out of the form entirely when unset, rather than sent empty.
			if (this.activity.imagePath != null)
				paris.add(new BasicNameValuePair("img", this.activity.imagePath));
			if (this.activity.weiboType != null) {
				paris.add(new BasicNameValuePair("type", this.activity.weiboType));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(paris, "UTF-8"));
			AccountInfo account = new AccountControl(this.activity).getAccount();
			String basicAuth = BasicAuthHeader.buildBasicAuth(account.getUserId(), account.getPassword());
			httpPost.addHeader("Authorization", basicAuth);

			// The post goes out on a worker thread, and its answer is shown on the UI thread.
			new AsyncTask<Void, Void, String>()
			{
				@Override
				protected String doInBackground(Void... params)
				{
					try
					{
						HttpResponse resp = client.execute(httpPost);
						// A non-200 status or a missing entity logs the code and returns null,
						// which onPostExecute treats like a network failure.
						if ((resp.getStatusLine().getStatusCode() == 200) && (resp.getEntity() != null))
							return EntityUtils.toString(resp.getEntity(), "UTF8");
						System.out.println("error code : " + resp.getStatusLine().getStatusCode());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(String content)
				{
					try
					{
						if (content != null)
						{
							String state = new JSONObject(content).getString("state");
							if (state.equals("ok"))
							{
								Toast.makeText(activity, "发布成功！", 1).show();
								MobclickAgent.onEvent(activity, "weibo", "postWeibo");

								// Following needs both the activity's follow flag and the checked
								// box.
								if ((activity.follow) && (activity.followCheckBox.isChecked())) {
									SinaWeiboPost.followWeibo(activity);
								}
								// The result code is -1 on success and 1 on every failure path, so
								// the caller can tell them apart.
								activity.setResult(-1);
								activity.closeActivity();
							}
							else if (state.equals("token_error")) {
								// In this branch no result is set and the activity stays open; the
								// dialog's two buttons decide what happens next.
								new AlertDialog.Builder(activity).setTitle("请选择操作").setMessage("您的微博token已过期，您需要重新绑定").setPositiveButton("重新绑定", new BindClickListener2(WeiboPostClickListener.this)).setNegativeButton("取消绑定", new UnbindClickListener2(WeiboPostClickListener.this)).create().show();
							}
							else
							{
								activity.setResult(1);
								Log.e("SinaWeiboPost", "post error state: " + state);
								Toast.makeText(activity, "发布失败！", 1).show();
								activity.closeActivity();
							}
						}
						else
						{
							activity.setResult(1);
							Toast.makeText(activity, "发布失败！", 1).show();
							activity.closeActivity();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						activity.setResult(1);
						Toast.makeText(activity, "发布失败！", 1).show();
						activity.closeActivity();
					}
				}
			}.execute();
		}
		catch (Exception e)
		{
			// This catches failures while building the request, such as an encoding error from the
			// form entity, before any task starts.
			e.printStackTrace();
			this.activity.setResult(1);
			Toast.makeText(this.activity, "发布失败！", 1).show();
			this.activity.closeActivity();
		}
	}
}
